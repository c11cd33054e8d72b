package com.teamdev.jxbrowser.chromium;

import java.util.List;

/**
 * Where a context menu was asked for and what was under the mouse; no handler reads the values,
 * so none is kept.
 */
public final class ContextMenuParams {
    public ContextMenuParams(Browser browser, MediaType mediaType, int x, int y, String linkURL,
                             String linkText, String sourceURL, boolean imageBlocked,
                             String pageURL, String frameURL, long frameId, String selectionText,
                             String misspelledWord, String frameCharset, ContextMenu contextMenu,
                             List<String> dictionarySuggestions) {
    }
}
