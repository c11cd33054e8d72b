/*
 * Fixed set of byte order mark constants. Each holds the mark's bytes, a display name returned by
 * toString, and the matching standard charset name where one is given.
 */
package uk.co.mivotor.utils.io;

/**
 * Byte order marks of the common Unicode encodings.
 */
public class BOM {
    
    public static final BOM NONE = new BOM(new byte[0], "NONE", "");
    public static final BOM UTF_8 = new BOM(
            new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf}, "UTF-8", "UTF-8");
    public static final BOM UTF_16_LE = new BOM(
            new byte[]{(byte) 0xff, (byte) 0xfe}, "UTF-16 little-endian", "UTF-16LE");
    public static final BOM UTF_16_BE = new BOM(
            new byte[]{(byte) 0xfe, (byte) 0xff}, "UTF-16 big-endian", "UTF-16BE");
    /**
     * The UTF-32 little-endian mark begins with the same two bytes as the UTF-16 little-endian
     * one, so any check against these marks has to test the longer one first.
     */
    public static final BOM UTF_32_LE = new BOM(
            new byte[]{(byte) 0xff, (byte) 0xfe, (byte) 0x00, (byte) 0x00}, "UTF-32 little-endian", "");
    public static final BOM UTF_32_BE = new BOM(
            new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0xfe, (byte) 0xff}, "UTF-32 big-endian", "");

    private final String description;
    /**
     * No charset name is given for NONE or for either UTF-32 constant.
     */
    private final String charsetName;
    final byte[] bytes;

    private BOM(final byte[] bom, final String description, final String charsetName) {
        // Checked only when assertions are enabled.
        assert description.length() != 0 : "invalid description: empty string is not allowed";
        this.bytes = bom;
        this.description = description;
        this.charsetName = charsetName;
    }

    @Override
    public final String toString() {
        return this.description;
    }

    public String getStandardCharsetName() {
        return charsetName;
    }

    public final byte[] getBytes() {
        // Returns a copy so that callers cannot change the shared constant's bytes.
        byte[] bytesCopy = new byte[bytes.length];
        System.arraycopy(this.bytes, 0, bytesCopy, 0, bytesCopy.length);
        return bytesCopy;
    }
}
