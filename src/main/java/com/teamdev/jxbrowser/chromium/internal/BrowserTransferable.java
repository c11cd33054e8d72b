/*
 * Offers data dragged out of a page to AWT in a single string flavor, preferring the URL and
 * falling back to the text.
 */
package com.teamdev.jxbrowser.chromium.internal;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The data dragged out of a page, offered as text.
 */
public final class BrowserTransferable implements Transferable {
    private final DragAndDropData data;

    public BrowserTransferable(DragAndDropData data) {
        this.data = data;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor is refused with this exception, as the Transferable contract requires.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // When the URL is empty the text is returned, so data with no URL and the text "abc" gives
        // "abc"; otherwise the URL is returned.
        return data.getURL().isEmpty() ? data.getText() : data.getURL();
    }
}
