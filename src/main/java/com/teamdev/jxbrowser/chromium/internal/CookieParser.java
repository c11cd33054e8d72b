/*
 * Converts cookies to and from a line-based text form, with one cookie per line and eight labelled
 * fields in a fixed order. getCookieStringPresentation writes that form and parseCookiesString
 * reads it back into CookieImpl instances. The two methods must therefore keep the same field
 * order and labels.
 */
package com.teamdev.jxbrowser.chromium.internal;

import com.teamdev.jxbrowser.chromium.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class CookieParser {
    /**
     * Tries "; " before ";" so a separator followed by a space is consumed whole, and the space
     * does not start the next field.
     */
    private static final Pattern separatorPattern = Pattern.compile("; |;");

    public static List<Cookie> parseCookiesString(String cookieStringPresentation) {
        // StringTokenizer skips empty tokens, so blank lines and a trailing newline produce no
        // cookie.
        StringTokenizer stringTokenizer = new StringTokenizer(cookieStringPresentation, "\n");
        List<String> cookieStrings = new ArrayList<String>();
        while (stringTokenizer.hasMoreTokens()) {
            cookieStrings.add(stringTokenizer.nextToken());
        }

        List<Cookie> cookies = new ArrayList<Cookie>();
        for (String cookieString : cookieStrings) {
            String[] fields = separatorPattern.split(cookieString);
            int i = 0;
            Map<String, String> fieldMap = new HashMap<String, String>();
            // Fields are read by position, and each label is skipped by its length rather than
            // checked: 5 for name:, 6 for value:, up to 9 for httponly:. The trailing ; leaves an
            // empty last piece that split drops. A line with fewer than eight pieces throws
            // ArrayIndexOutOfBoundsException.
            fieldMap.put("name:", fields[i++].substring(5));
            fieldMap.put("value:", fields[i++].substring(6));
            fieldMap.put("domain:", fields[i++].substring(7));
            fieldMap.put("path:", fields[i++].substring(5));
            fieldMap.put("expiration:", fields[i++].substring(11));
            fieldMap.put("creation:", fields[i++].substring(9));
            fieldMap.put("secure:", fields[i++].substring(7));
            fieldMap.put("httponly:", fields[i].substring(9));

            String name = fieldMap.get("name:");
            String value = fieldMap.get("value:");
            String domain = fieldMap.get("domain:");
            String path = fieldMap.get("path:");
            // Non-numeric times throw NumberFormatException, and negative ones are rejected later
            // by CookieImpl.create.
            long expirationTime = Long.valueOf(fieldMap.get("expiration:"));
            long creationTime = Long.valueOf(fieldMap.get("creation:"));
            // Only the exact text 1 counts as true; any other value gives false.
            boolean secure = fieldMap.get("secure:").equals("1");
            boolean httpOnly = fieldMap.get("httponly:").equals("1");

            cookies.add(CookieImpl.create(name, value, domain, path, creationTime, expirationTime, secure, httpOnly));
        }

        return cookies;
    }

    public static String getCookieStringPresentation(Cookie cookie) {
        StringBuilder result = new StringBuilder();
        result.append("name:").append(cookie.getName());
        result.append("; ");

        result.append("value:").append(cookie.getValue());
        result.append("; ");

        result.append("domain:").append(cookie.getDomain());
        result.append("; ");

        result.append("path:").append(cookie.getPath());
        result.append("; ");

        result.append("expiration:").append(cookie.getExpirationTime());
        result.append("; ");

        result.append("creation:").append(cookie.getCreationTime());
        result.append("; ");

        result.append("secure:").append(cookie.isSecure() ? "1" : "0");
        result.append("; ");

        result.append("httponly:").append(cookie.isHTTPOnly() ? "1" : "0");
        // The last field ends with ; and no space, followed by a newline, so several outputs can
        // be joined and parsed as one string.
        result.append(";");
        result.append("\n");
        return result.toString();
    }
}
