/*
 * Wraps a string that is run through EncodingUtils.encode once, at construction. Only the encoded
 * form is kept and returned.
 */
package seo.spider.spider;

import seo.spider.util.EncodingUtils;

public class EncodedString {

    private final String mEncodedString;

    public EncodedString (String string) {
        mEncodedString = EncodingUtils.encode(string);
    }

    public String getValue () {
        return mEncodedString;
    }

}
