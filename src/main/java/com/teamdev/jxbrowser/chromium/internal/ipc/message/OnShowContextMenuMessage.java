/*
 * Describes one context menu request in full: the point, what lies under it (link, media source,
 * selection, misspelled word), the page and frame it came from, and the items to list. Every field
 * is read-only, and the list-like values each travel as a single String.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Asks to show a context menu.
 */
public class OnShowContextMenuMessage extends DataMessage {
    @MessageField
    private int x;
    @MessageField
    private int y;
    /**
     * A number for the kind of media under the point; this class gives no names for its values.
     */
    @MessageField
    private int mediaType;
    @MessageField
    private String linkURL;
    @MessageField
    private String linkText;
    @MessageField
    private String srcURL;
    @MessageField
    private boolean imageBlocked;
    @MessageField
    private String pageURL;
    @MessageField
    private String frameURL;
    /**
     * A long frame id, the same type PrintMessage and RemoveWebStorageItemMessage use to name a
     * frame.
     */
    @MessageField
    private long frameId;
    @MessageField
    private String selectionText;
    @MessageField
    private String misspelledWord;
    @MessageField
    private String frameCharset;
    /**
     * The menu items and the dictionary suggestions each arrive packed into one String, and this
     * class does not split them.
     */
    @MessageField
    private String menuItems;
    @MessageField
    private String dictionarySuggestions;

    public OnShowContextMenuMessage(int uid) {
        super(uid);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getSrcURL() {
        return srcURL;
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

    public String getMenuItems() {
        return menuItems;
    }

    public String getDictionarySuggestions() {
        return dictionarySuggestions;
    }
}
