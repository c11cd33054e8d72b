/*
 * Turns node descriptors and IPC reply messages into Java DOM wrappers, all bound to one shared
 * DOMContext. createNode sorts by node type and passes element nodes to createElement.
 * createElement then picks a specialised wrapper by tag name, ignoring case, and falls back to a
 * plain Element. createDOMEvent and createNodeAtPoint unpack message fields and resolve the
 * pointers they carry into nodes through those same two methods, then build event or hit-test
 * objects. Every method is synchronized on the factory, so creation calls from different threads
 * run one at a time. Each wrapper also gets this factory, which Document later reads through
 * getFactory() to wrap the nodes it creates.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMFormElement;
import com.teamdev.jxbrowser.chromium.dom.DOMInputElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;
import com.teamdev.jxbrowser.chromium.dom.DOMOptionElement;
import com.teamdev.jxbrowser.chromium.dom.DOMSelectElement;
import com.teamdev.jxbrowser.chromium.dom.DOMTextAreaElement;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEvent;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventPhase;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeAtPointMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHandleDOMEventMessage;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a factory which is responsible for creating DOM Objects such as {@link DOMNode}, {@link Event} etc.
 */
public final class DOMFactory {
    
    /**
     * Handed to every node wrapper and event built here; events use its channel to post messages
     * back to the browser side.
     */
    private final DOMContext context;

    /**
     * Creates a new instance of the DOM factory.
     *
     * @param context the context for which all instances are created
     */
    public DOMFactory(DOMContext context) {
        this.context = context;
    }

    /**
     * Wraps each descriptor in turn through createNode, so the result keeps the input's size and
     * order, and a null entry becomes a null entry. An empty list gives an empty list. The cast to
     * T is unchecked, so a caller asking for a narrower type than was built gets a
     * ClassCastException only when it reads that entry.
     */
    public final synchronized <T extends DOMNode> List<T> createNodes(List<NodeInfo> nodes) {
        List<T> result = new ArrayList<T>();

        for (NodeInfo node : nodes) {
            result.add((T) createNode(node));
        }
        return result;
    }

    public final synchronized DOMNode createNode(NodeInfo node) {

        // A null descriptor gives null, not an exception, so callers can pass a lookup result
        // straight through.
        if (node == null) {
            return null;
        }

        if (node.getNodeType() == DOMNodeType.ElementNode) {
            return createElement(node);
        }
        // Non-element nodes, for example text nodes, become a plain Node that keeps the type from
        // the descriptor.
        return new Node(node.getNodePtr(), this, context, node.getNodeType());
    }

    final synchronized DOMElement createElement(NodeInfo node) {
        if (node == null) {
            return null;
        }

        // The wrappers built below all carry the element node type, so any other descriptor is
        // rejected here rather than mislabelled.
        if (node.getNodeType() != DOMNodeType.ElementNode) {
            throw new IllegalArgumentException("Wrong node type: " + node);
        }

        // Checks run in order and the first match wins. "FORM" and "form" both give a FormElement,
        // while a tag such as "div" matches none and reaches the plain Element at the end.
        if (node.getTagName().equalsIgnoreCase("form")) {
            return createFormElement(node);
        }

        if (node.getTagName().equalsIgnoreCase("select")) {
            return createSelectElement(node);
        }

        if (node.getTagName().equalsIgnoreCase("option")) {
            return createOptionElement(node);
        }

        if (node.getTagName().equalsIgnoreCase("input")) {
            return createInputElement(node);
        }

        if (node.getTagName().equalsIgnoreCase("textarea")) {
            return createTextAreaElement(node);
        }
        return new Element(node.getNodePtr(), this, context);
    }

    /**
     * Each type-specific creator repeats the null guard. When reached from createElement the node
     * is already non-null.
     */
    private synchronized DOMTextAreaElement createTextAreaElement(NodeInfo node) {
        if (node == null) {
            return null;
        }
        return new TextAreaElement(node.getNodePtr(), this, context);
    }

    private synchronized DOMInputElement createInputElement(NodeInfo node) {
        if (node == null) {
            return null;
        }
        return new InputElement(node.getNodePtr(), this, context);
    }

    private synchronized DOMOptionElement createOptionElement(NodeInfo node) {
        if (node == null) {
            return null;
        }
        return new OptionElement(node.getNodePtr(), this, context);
    }

    private synchronized DOMSelectElement createSelectElement(NodeInfo node) {
        if (node == null) {
            return null;
        }
        return new SelectElement(node.getNodePtr(), this, context);
    }

    /**
     * Package-visible, and unlike createElement it checks neither the node type nor the tag name
     * before wrapping.
     */
    final synchronized DOMFormElement createFormElement(NodeInfo node) {
        if (node == null) {
            return null;
        }
        return new FormElement(node.getNodePtr(), this, context);
    }

    /**
     * The mouse flag is tested first. A message with both flags set therefore yields a MouseEvent
     * whose keyboard flag still carries the message's value.
     */
    final synchronized DOMEvent createDOMEvent(OnHandleDOMEventMessage message) {
        DOMEventType type = new DOMEventType(message.getEventType());
        DOMEventPhase eventPhase = DOMEventPhase.valueOf(message.getEventPhase());
        long eventPtr = message.getEventPtr();

        // createNode always builds a new wrapper, so target and current target are two distinct
        // objects even when both pointers name the same node.
        DOMNode target = createNode(NodeInfo.getNodeInfo(message.getTargetPtr()));
        DOMNode currentTarget = createNode(NodeInfo.getNodeInfo(message.getCurrentTargetPtr()));

        boolean bubbles = message.isBubbles();
        boolean cancelable = message.isCancelable();

        boolean isMouseEvent = message.isMouseEvent();
        boolean isKeyboardEvent = message.isKeyboardEvent();

        if (isMouseEvent) {
            int clientX = message.getClientX();
            int clientY = message.getClientY();
            int screenX = message.getScreenX();
            int screenY = message.getScreenY();
            int button = message.getButton();
            // The mouse flag is passed as a literal true because this branch is only reached when
            // it is set.
            return new MouseEvent(eventPtr, type, eventPhase, target, currentTarget, bubbles,
                                  cancelable, true, isKeyboardEvent, context, clientX, clientY,
                                  screenX, screenY, button);
        }
        if (isKeyboardEvent) {
            int keyCode = message.getKeyCode();
            boolean ctrlKey = message.isCtrlKey();
            boolean altKey = message.isAltKey();
            boolean shiftKey = message.isShiftKey();
            boolean metaKey = message.isMetaKey();
            // Reached only when the mouse flag is false, so passing false for it matches the
            // message.
            return new KeyEvent(eventPtr, type, eventPhase, target, currentTarget, bubbles,
                                cancelable, false, true, context, keyCode, ctrlKey, altKey,
                                shiftKey, metaKey);
        }
        // Neither flag was set, so a plain Event is built with both flags false and no mouse or
        // key fields.
        return new Event(eventPtr, type, eventPhase, target, currentTarget, bubbles, cancelable,
                         false, false, context);
    }

    /**
     * Wraps up DOM node message into DOM node at point object.
     *
     * @param message the message to wrap
     * @return new {@link DOMNodeAtPoint} constructed from given DOM node message
     */
    public final synchronized DOMNodeAtPoint createNodeAtPoint(GetNodeAtPointMessage message) {
        String urlElementInfo = message.getURLElementInfo();

        int x = message.getLocalX();
        int y = message.getLocalY();

        String imageUrl = message.getAbsoluteImageURL();
        String linkUrl = message.getAbsoluteLinkURL();

        // The node under the point may be of any type, but the URL element goes through
        // createElement. That call throws IllegalArgumentException if its descriptor is not an
        // element node, and gives null for a null descriptor.
        DOMNode nodeAtPoint = createNode(NodeInfo.getNodeInfo(message.getNodeInfo()));
        DOMElement urlElement = createElement(NodeInfo.getNodeInfo(urlElementInfo));

        Point location = new Point(x, y);
        return new NodeAtPoint(nodeAtPoint, urlElement, location, imageUrl, linkUrl);
    }
}
