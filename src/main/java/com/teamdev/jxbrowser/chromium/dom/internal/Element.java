/*
 * Wraps an element pointer and performs each attribute, content and geometry operation as one
 * round trip. Most operations build an ElementGetSetMessage whose flag names the operation and
 * whose name and value fields carry the arguments. The message is posted, and the reply's string
 * return value or success flag is read back. Arguments are checked first, so invalid input throws
 * IllegalArgumentException and sends nothing. All methods except getBoundingClientRect are
 * synchronized on the element.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ElementGetBoundingClientRectMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ElementGetSetMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Element extends Node implements DOMElement {
    /**
     * Separator between the "name:value" pairs in the reply to a GetAttributes request.
     */
    private static final Pattern separatorPattern = Pattern.compile("<jxb>");

    public Element(long ptr, DOMFactory factory, DOMContext context) {
        super(ptr, factory, context, DOMNodeType.ElementNode);
    }


    @Override
    public synchronized String getAttribute(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The name parameter cannot be null or empty.");
        }

        // The value slot is unused for a read and is sent as an empty string.
        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.GetAttr, getPtr(),
                name, "", false);
        message = post(message);
        return message.getReturnValue();
    }

    @Override
    public synchronized boolean setAttribute(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The name parameter cannot be null or empty.");
        }

        // Empty values are rejected, so an attribute cannot be set to "" through this method.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("The value parameter cannot be null or empty.");
        }

        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.SetAttr, getPtr(),
                name, value, false);
        message = post(message);
        return message.isSuccess();
    }

    @Override
    public synchronized void removeAttribute(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The name parameter cannot be null or empty.");
        }

        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.RemoveAttr, getPtr(),
                name, "", false);
        // The reply is discarded, so the caller cannot tell whether the attribute existed or was
        // removed.
        post(message);
    }

    @Override
    public synchronized boolean hasAttribute(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The name parameter cannot be null or empty.");
        }

        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.HasAttr, getPtr(),
                name, "", false);
        message = post(message);
        return message.isSuccess();
    }

    @Override
    public synchronized Map<String, String> getAttributes() {
        // Name and value are both empty because the request asks for every attribute.
        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.GetAttributes, getPtr(),
                "", "", false);
        message = post(message);
        Map<String, String> result = new HashMap<String, String>();
        String text = message.getReturnValue();
        // An empty reply gives an empty map. The split is skipped because splitting "" would yield
        // one empty pair with no colon.
        if (!text.isEmpty()) {
            String[] attributes = separatorPattern.split(text);
            for (String attribute : attributes) {
                // Each pair is cut at its first colon only. "id:main<jxb>href:a:b" gives id=main
                // and href=a:b, and a repeated name keeps its last value.
                int index = attribute.indexOf(':');
                String key = attribute.substring(0, index);
                String value = attribute.substring(index + 1);
                result.put(key, value);
            }
        }
        return result;
    }

    @Override
    public synchronized String getInnerHTML() {
        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.GetInnerHTML, getPtr(),
                "", "", false);
        message = post(message);
        return message.getReturnValue();
    }

    @Override
    public synchronized boolean setInnerHTML(String html) {
        // Only null is rejected. An empty string is allowed here, unlike in setAttribute.
        if (html == null) {
            throw new IllegalArgumentException("The html parameter cannot be null.");
        }

        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.SetInnerHTML, getPtr(),
                "", html, false);
        message = post(message);
        return message.isSuccess();
    }

    @Override
    public synchronized String getInnerText() {
        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.GetInnerText, getPtr(),
                "", "", false);
        message = post(message);
        return message.getReturnValue();
    }

    @Override
    public synchronized boolean setInnerText(String text) {
        // As with setInnerHTML, an empty string is accepted and only null is refused.
        if (text == null) {
            throw new IllegalArgumentException("The text parameter cannot be null.");
        }

        ElementGetSetMessage message = new ElementGetSetMessage(
                MessageUIDGenerator.generate(), ElementGetSetMessage.Flag.SetInnerText, getPtr(),
                "", text, false);
        message = post(message);
        return message.isSuccess();
    }

    @Override
    public Rectangle getBoundingClientRect() {
        ElementGetBoundingClientRectMessage message =
                new ElementGetBoundingClientRectMessage(MessageUIDGenerator.generate(), getPtr());
        message = post(message);
        // Position and size are taken straight from the reply as ints. This method takes no lock,
        // unlike the others.
        return new Rectangle(message.getX(), message.getY(), message.getWidth(),
                             message.getHeight());
    }
}
