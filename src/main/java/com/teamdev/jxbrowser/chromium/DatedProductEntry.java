package com.teamdev.jxbrowser.chromium;

import java.io.IOException;
import java.io.InputStream;

/**
 * A manifest entry that starts with the date it was issued.
 */
public class DatedProductEntry extends ProductEntry {

    public DatedProductEntry(InputStream in) throws IOException {
        super(in);
    }
}
