package com.teamdev.jxbrowser.chromium;

import java.awt.Point;
import java.util.List;

/**
 * Where a context menu was asked for and what was under the mouse.
 */
public final class ContextMenuParams {
    private final Browser browser;
    private final MediaType mediaType;
    private final Point location;
    private final String linkURL;
    private final String linkText;
    private final String sourceURL;
    private final boolean imageBlocked;
    private final String pageURL;
    private final String frameURL;
    private final long frameId;
    private final String selectionText;
    private final String misspelledWord;
    private final String frameCharset;
    private final ContextMenu contextMenu;
    private final List<String> dictionarySuggestions;

    public ContextMenuParams(Browser browser, MediaType mediaType, int x, int y, String linkURL,
                             String linkText, String sourceURL, boolean imageBlocked,
                             String pageURL, String frameURL, long frameId, String selectionText,
                             String misspelledWord, String frameCharset, ContextMenu contextMenu,
                             List<String> dictionarySuggestions) {
        this.browser = browser;
        this.mediaType = mediaType;
        this.location = new Point(x, y);
        this.linkURL = linkURL;
        this.linkText = linkText;
        this.sourceURL = sourceURL;
        this.imageBlocked = imageBlocked;
        this.pageURL = pageURL;
        this.frameURL = frameURL;
        this.frameId = frameId;
        this.selectionText = selectionText;
        this.misspelledWord = misspelledWord;
        this.frameCharset = frameCharset;
        this.contextMenu = contextMenu;
        this.dictionarySuggestions = dictionarySuggestions;
    }

    public Browser getBrowser() {
        return browser;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public Point getLocation() {
        return location;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public boolean isImageBlocked() {
        return imageBlocked;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getFrameURL() {
        return frameURL;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getSelectionText() {
        return selectionText;
    }

    public String getMisspelledWord() {
        return misspelledWord;
    }

    public String getFrameCharset() {
        return frameCharset;
    }

    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    public List<String> getDictionarySuggestions() {
        return dictionarySuggestions;
    }
}
