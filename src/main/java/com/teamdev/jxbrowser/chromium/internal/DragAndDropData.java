/*
 * Immutable holder of six strings (a URL and its title, plain text, HTML with its base URL, and
 * custom data), set once in the constructor and read through getters.
 */
package com.teamdev.jxbrowser.chromium.internal;

public class DragAndDropData {
    private final String url;
    private final String urlTitle;
    private final String text;
    private final String html;
    private final String customData;
    private final String htmlBaseURL;

    /**
     * Builds a text-only instance in which every other field is the empty string rather than null.
     */
    public static DragAndDropData create(String text) {
        return new DragAndDropData("", "", text, "", "", "");
    }

    public DragAndDropData(String url, String urlTitle, String text, String html, String customData, String htmlBaseURL) {
        this.url = url;
        this.urlTitle = urlTitle;
        this.text = text;
        this.html = html;
        this.customData = customData;
        this.htmlBaseURL = htmlBaseURL;
    }

    public String getURL() {
        return url;
    }

    public String getURLTitle() {
        return urlTitle;
    }

    public String getText() {
        return text;
    }

    public String getHTML() {
        return html;
    }

    public String getCustomData() {
        return customData;
    }

    public String getHTMLBaseURL() {
        return htmlBaseURL;
    }
}
