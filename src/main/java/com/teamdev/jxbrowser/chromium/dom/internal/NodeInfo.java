package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * This class is used to represent information about DOM node. It stores node
 * pointer, node type and tag name. Created from string message received from
 * IPC layer and used to create corresponding DOM node objects.
 */
public class NodeInfo {
    /**
     * Either ',' or ';' separates fields, so "12,1,DIV" and "12;1;DIV" parse the same. Inside
     * getNodeInfos, entries are already split on ';', so their fields must use ','.
     */
    private static final Pattern separatorPattern =
            Pattern.compile(",|;");

    private final long nodePtr;
    private final DOMNodeType type;
    private final String tagName;

    /**
     * Returns new NodeInfo object created from string data.
     */
    public static NodeInfo getNodeInfo(String data) {
        // An absent node is returned as null rather than rejected.
        if (data == null || data.isEmpty()) {
            return null;
        }
        final String[] tokens = separatorPattern.split(data);
        // Pointer and type are required and the tag name is optional, so "13,3" gets an empty tag
        // name.
        if (tokens.length < 2) {
            throw new IllegalArgumentException(
                    "Wrong string format: " + data);
        }
        String ptr = tokens[0];
        String type = tokens[1];
        String tagName = tokens.length > 2 ? tokens[2] : "";
        // Both fields must be numeric, or Long.valueOf throws NumberFormatException.
        return new NodeInfo(Long.valueOf(ptr),
                DOMNodeType.valueOf(Long.valueOf(type)), tagName);
    }

    /**
     * Returns list of NodeInfo objects created from string data separated
     * by ';'.
     */
    public static List<NodeInfo> getNodeInfos(String data) {
        List<NodeInfo> ret = new ArrayList<NodeInfo>();
        // data must be non-null. StringTokenizer skips empty tokens, so "1,1;;2,3" gives two
        // entries and "" gives an empty list.
        StringTokenizer tokenizer = new StringTokenizer(data, ";");
        while (tokenizer.hasMoreTokens()) {
            ret.add(getNodeInfo(tokenizer.nextToken()));
        }
        return ret;
    }

    private NodeInfo(long nodePtr, DOMNodeType type, String tagName) {
        this.nodePtr = nodePtr;
        this.type = type;
        this.tagName = tagName;
    }

    /**
     * Returns node pointer value.
     *
     * @return the node pointer value
     */
    public long getNodePtr() {
        return nodePtr;
    }

    /**
     * Returns node type.
     *
     * @return the node type
     */
    public DOMNodeType getNodeType() {
        return type;
    }

    /**
     * Returns node tag name.
     *
     * @return the node tag name
     */
    public String getTagName() {
        return tagName;
    }

    @Override
    public String toString() {
        return "NodeInfo{" +
                "ptr=" + nodePtr +
                ", type=" + type +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}
