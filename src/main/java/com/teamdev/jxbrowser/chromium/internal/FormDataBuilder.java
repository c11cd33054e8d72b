/*
 * Serializes the wrapped FormData into a URL-encoded body. Each key and each of its values is
 * encoded as UTF-8, every pair becomes key=value followed by '&', and the final '&' is cut off
 * before the text is turned into bytes.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.FormData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

public class FormDataBuilder extends UploadDataBuilder<FormData> {

    public FormDataBuilder(FormData formData) {
        super(formData);
    }

    @Override
    public byte[] build() {
        StringBuilder form = new StringBuilder();
        Character parameterSeparator = '&';
        Character keyValueSeparator = '=';
        byte[] result = new byte[0];
        try {
            Set<String> keys = getData().getPairKeys();
            for (String key : keys) {
                String escapedKey = URLEncoder.encode(key, "UTF-8");
                List<String> values = getData().getPairValues(key);
                for (String value : values) {
                    String escapedValue = URLEncoder.encode(value, "UTF-8");
                    form.append(escapedKey).append(keyValueSeparator).append(escapedValue).append(parameterSeparator);
                }
            }
            String formData = form.toString();
            // Encoding turns any '&' inside a key or value into %26, so the last '&' is always the
            // trailing separator. For key "a b" with values "x&y" and "z", the builder holds
            // "a+b=x%26y&a+b=z&" and the result is "a+b=x%26y&a+b=z". An empty form gives zero
            // bytes.
            result = formData.isEmpty() ? formData.getBytes("UTF-8") :
                    formData.substring(0, formData.lastIndexOf(parameterSeparator)).getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }
}
