/*
 * Wraps a byte array as an upload body of type BYTES, comparing two bodies by their contents.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.Arrays;

/**
 * A request body kept as raw bytes.
 */
public class BytesData implements UploadData {
    private final byte[] data;

    public BytesData(byte[] data) {
        // The array is kept by reference and getData hands back the same array, so later changes
        // by either side show through.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public UploadDataType getType() {
        return UploadDataType.BYTES;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a subclass instance never equals a plain BytesData
        // even with equal bytes; two null arrays count as equal.
        return o != null && o.getClass() == getClass() && Arrays.equals(data, ((BytesData) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
