/*
 * Base message that writes and reads a fixed 12-byte header and supplies typed ByteBuffer helpers
 * for subclasses. getSize adds getHeaderSize to getDataSize, serialize writes the type value, uid
 * and data size in that order, and deserialize restores only the uid. The put/get overload pairs
 * fix the wire layout: ints, chars, doubles and longs in ByteBuffer's default big-endian order,
 * booleans as one byte, and strings and byte arrays behind an int length.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class CommonMessage implements Message {

    private int uid;

    public CommonMessage(int uid) {
        this.uid = uid;
    }

    @Override
    public int getUID() {
        return uid;
    }

    @Override
    public int getSize() {
        return getHeaderSize() + getDataSize();
    }

    /**
     * Twelve bytes hold the three ints that serialize writes; with the base getDataSize of 0, a
     * message without payload totals 12 bytes.
     */
    protected int getHeaderSize() {
        return 12;
    }

    protected int getDataSize() {
        return 0;
    }

    /**
     * Length-prefixed: a 3-byte array writes int 3 and then the bytes, 7 bytes in all. A null
     * array writes only a 0 length, so it reads back as an empty array, not null.
     */
    protected void put(ByteBuffer buffer, byte[] value) {
        put(buffer, value != null ? value.length : 0);
        if (value != null) {
            buffer.put(value);
        }
    }

    /**
     * The type argument only selects this overload; the length comes from the buffer. A length
     * larger than the remaining bytes ends in BufferUnderflowException, and a negative one ends in
     * NegativeArraySizeException.
     */
    protected byte[] get(ByteBuffer buffer, byte[] type) {
        int size = buffer.getInt();
        byte[] value = new byte[size];
        for (int i = 0; i < size; i++) {
            value[i] = buffer.get();
        }
        return value;
    }

    /**
     * Sixteen bytes hold x, y, width and height as ints, in the same order the Rectangle getter
     * reads them back. A null Rectangle throws NullPointerException.
     */
    protected void put(ByteBuffer buffer, Rectangle value) {
        put(buffer, value.x);
        put(buffer, value.y);
        put(buffer, value.width);
        put(buffer, value.height);
    }

    protected Rectangle get(ByteBuffer buffer, Rectangle type) {
        Rectangle rectangle = new Rectangle();
        // rectangle.x and the fields after it are passed only to pick the int overload, so reads
        // stay in x, y, width, height order.
        rectangle.x = get(buffer, rectangle.x);
        rectangle.y = get(buffer, rectangle.y);
        rectangle.width = get(buffer, rectangle.width);
        rectangle.height = get(buffer, rectangle.height);
        return rectangle;
    }

    protected void put(ByteBuffer buffer, byte value) {
        buffer.put(value);
    }

    protected byte get(ByteBuffer buffer, byte type) {
        return buffer.get();
    }

    protected void put(ByteBuffer buffer, int value) {
        buffer.putInt(value);
    }

    protected void put(ByteBuffer buffer, double value) {
        buffer.putDouble(value);
    }

    protected int get(ByteBuffer buffer, int type) {
        return buffer.getInt();
    }

    /**
     * A null string is written as a bare zero length, so it reads back as "" rather than null;
     * other strings are encoded as UTF-8 bytes.
     */
    protected void put(ByteBuffer buffer, String value) {
        if (value == null) {
            put(buffer, 0);
        } else {
            put(buffer, value.getBytes(Charset.forName("UTF-8")));
        }
    }

    protected String get(ByteBuffer buffer, String type) {
        byte[] buffer_ = get(buffer, (byte[])null);
        return new String(buffer_, Charset.forName("UTF-8"));
    }
    protected void put(ByteBuffer buffer, boolean value) {
        buffer.put((byte)(value ? 1 : 0));
    }

    /**
     * Only the byte 1 reads as true; 0, 2 or any other byte reads as false.
     */
    protected boolean get(ByteBuffer buffer, boolean type) {
        if (buffer.get() == 1) {
            return true;
        }
        return false;
    }

    /**
     * A char occupies two bytes, while a double or long occupies eight.
     */
    protected void put(ByteBuffer buffer, char value) {
        buffer.putChar(value);
    }

    protected char get(ByteBuffer buffer, char type) {
        return buffer.getChar();
    }

    protected double get(ByteBuffer buffer, double type) {
        return buffer.getDouble();
    }

    protected void put(ByteBuffer buffer, long value) {
        buffer.putLong(value);
    }

    protected long get(ByteBuffer buffer, long type) {
        return buffer.getLong();
    }

    @Override
    public void serialize(byte[] buffer) {
        // The target array must hold at least getSize() bytes; otherwise an
        // IllegalArgumentException is thrown before anything is written.
        if (buffer.length < getSize()) {
            throw new IllegalArgumentException("The data.length() must be less than this.getSize();");
        }
        // The view starts at position 0 with its limit at the header size, so a put past 12 bytes
        // would throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, getHeaderSize());
        put(byteBuffer, getType().getValue());
        put(byteBuffer, getUID());
        put(byteBuffer, getDataSize());
    }

    @Override
    public void deserialize(byte[] buffer) {
        if (buffer.length < getSize()) {
            throw new IllegalArgumentException("The data.length() must be less than this.getSize();");
        }
        // getInt(4) is an absolute read that ignores the position, so the type and data size in
        // the header are not read back here.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, getHeaderSize());
        // The uid follows the 4-byte type in the header.
        uid = byteBuffer.getInt(4);
    }

    @Override
    public MessageType getType() {
        // The type is looked up from the runtime class, so a subclass gets its own type without
        // overriding this method.
        return MessageType.from(getClass());
    }
}
