package utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables using an ArrayNode as the root of document.
 * This document itself, is a value-holder for the ArrayNode, and represents only that array.
 */
public class ArrayDocument extends DocumentRoot {
    public ArrayDocument(ArrayNode root) {
        // The type is set here because this constructor does not pass one to the super
        // constructor.
        this.type = FieldType.ARRAY_DOCUMENT;
        // Calls the superclass setRoot directly, because this class's own override ignores every
        // call.
        super.setRoot(root);
        // Runs after the root is set. It links the array's descendants, but not the array node
        // itself, to this document.
        linkChildren(root);
    }

    @Override
    public void setRoot(DocumentNode root) {
        // an array document does not allow setting the root-node.
    }

    @Override
    public boolean replaceChild(DocumentNode origin, DocumentNode replacement) {
        return false;
    }

    @Override
    public boolean containsChild(DocumentNode child) {
        return false;
    }

    @Override
    public boolean hasChildNamed(String name) {
        return false;
    }

    /**
     * Provides access to its sole array-node child.
     */
    public ArrayNode getArrayNode() {
        // Expects value to be a list whose first entry is the root array node.
        return (ArrayNode) ((ArrayList) value).get(0);
    }

    private void linkChildren(ArrayNode root) {
        // sets the document field of all descendants.
        List<DocumentNode> queue = new ArrayList();
        for (DocumentNode child : (List<DocumentNode>) root.getElements()) {
            queue.add(child);
        }
        DocumentNode child;
        // Breadth-first walk using the list as a queue. It sets the document on every element at
        // any depth.
        while (!queue.isEmpty()) {
            child = queue.remove(0);
            child.bNt = this;
            if (child instanceof ArrayNode) {
                for (DocumentNode c : (List<DocumentNode>) ((ArrayNode) child).getElements()) {
                    queue.add(c);
                }
            } else if (child instanceof ObjectNode) {
                for (DocumentNode c : (List<DocumentNode>) ((ObjectNode) child).getChildren()) {
                    queue.add(c);
                }
            }
        }
    }
}
