/*
 * Turns the annotated fields of a message subclass into bytes and back by reflection, so a
 * subclass declares only fields and constructors. getMessageFields gives the same field list to
 * getDataSize, serialize and deserialize, so the size counted matches what is written and fields
 * are read in the order they were written. serialize and deserialize let CommonMessage handle the
 * header first, then work in a ByteBuffer window that starts right after it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A message with data: every {@link MessageField} field is written after the header, in
 * declaration order (superclass fields first), with the typed put/get helpers of CommonMessage.
 */
public class DataMessage extends CommonMessage {

    public DataMessage(int uid) {
        super(uid);
    }

    @Override
    protected int getDataSize() {
        // Primitives count at fixed widths; a String counts 4 bytes plus its UTF-8 length and a
        // byte[] 4 bytes plus its length, null counting as length 0. Example:
        // DownloadTargetDeterminedMessage with "a.zip" gives 4 + (4 + 5) + 1 = 14.
        int size = 0;
        for (Field field : getMessageFields()) {
            Object value = getValue(field);
            Class<?> type = field.getType();
            if (type == int.class) {
                size += 4;
            } else if (type == long.class || type == double.class) {
                size += 8;
            } else if (type == boolean.class || type == byte.class) {
                size += 1;
            } else if (type == char.class) {
                size += 2;
            } else if (type == String.class) {
                size += 4 + (value != null ? ((String) value).getBytes(StandardCharsets.UTF_8).length : 0);
            } else if (type == byte[].class) {
                size += 4 + (value != null ? ((byte[]) value).length : 0);
            } else if (type == Rectangle.class) {
                size += 16;
            } else {
                // Only these nine field types are supported; any other annotated field type fails
                // here while the size is being computed.
                throw new IllegalStateException("Unsupported message field type: " + field);
            }
        }
        return size;
    }

    @Override
    public void serialize(byte[] buffer) {
        super.serialize(buffer);
        // The window starts at the header size, so field data goes after the header and the window
        // covers the rest of the buffer.
        ByteBuffer data = ByteBuffer.wrap(buffer, getHeaderSize(), buffer.length - getHeaderSize());
        for (Field field : getMessageFields()) {
            Object value = getValue(field);
            Class<?> type = field.getType();
            if (type == int.class) {
                put(data, (Integer) value);
            } else if (type == long.class) {
                put(data, (Long) value);
            } else if (type == double.class) {
                put(data, (Double) value);
            } else if (type == boolean.class) {
                put(data, (Boolean) value);
            } else if (type == byte.class) {
                put(data, (Byte) value);
            } else if (type == char.class) {
                put(data, (Character) value);
            } else if (type == String.class) {
                put(data, (String) value);
            } else if (type == byte[].class) {
                put(data, (byte[]) value);
            } else {
                // Rectangle is reached through the final else; a null rectangle is written as an
                // empty one so the field still takes the 16 bytes counted for it.
                put(data, value != null ? (Rectangle) value : new Rectangle());
            }
        }
    }

    @Override
    public void deserialize(byte[] buffer) {
        super.deserialize(buffer);
        ByteBuffer data = ByteBuffer.wrap(buffer, getHeaderSize(), buffer.length - getHeaderSize());
        for (Field field : getMessageFields()) {
            Class<?> type = field.getType();
            Object value;
            if (type == int.class) {
                // Each branch hands get a value of the field's type; the values read overwrite
                // every annotated field, including those the sender left unset.
                value = get(data, 0);
            } else if (type == long.class) {
                value = get(data, 0L);
            } else if (type == double.class) {
                value = get(data, 0.0);
            } else if (type == boolean.class) {
                value = get(data, false);
            } else if (type == byte.class) {
                value = get(data, (byte) 0);
            } else if (type == char.class) {
                value = get(data, ' ');
            } else if (type == String.class) {
                value = get(data, "");
            } else if (type == byte[].class) {
                value = get(data, new byte[0]);
            } else {
                value = get(data, new Rectangle());
            }
            try {
                // Works on private subclass fields because getMessageFields has already made each
                // field accessible.
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Object getValue(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Field> getMessageFields() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        // Climbs from the concrete class up to, but not including, DataMessage, inserting each
        // class at the front so the topmost superclass comes first; fields declared in DataMessage
        // or above are never collected.
        for (Class<?> c = getClass(); c != DataMessage.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped even when annotated.
                if (field.isAnnotationPresent(MessageField.class)
                        && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
