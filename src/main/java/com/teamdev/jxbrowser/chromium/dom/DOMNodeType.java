package com.teamdev.jxbrowser.chromium.dom;

/**
 * The DOM node types, numbered as in the DOM specification.
 */
public enum DOMNodeType {
    ElementNode, AttributeNode, TextNode, CDataSectionNode, EntityReferenceNode, EntityNode,
    ProcessingInstructionNode, CommentNode, DocumentNode, DocumentTypeNode, DocumentFragmentNode,
    NotationNode;

    public static DOMNodeType valueOf(long value) {
        return values()[(int) value - 1];
    }
}
