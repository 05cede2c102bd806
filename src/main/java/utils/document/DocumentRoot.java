/*
 * The top node of a document tree. It is an ObjectNode of type DOCUMENT whose bNt is itself,
 * holding one root node set through setRoot. It also keeps start and end bounds and runs a visitor
 * over the whole tree.
 */
package utils.document;

import java.util.List;
import java.util.stream.Collectors;

import t3.utils.NodeVisitor;

/**
 * The document itself: its children are the document's top-level fields.
 */
public class DocumentRoot extends ObjectNode {
    // Bounds of the document, as its creator set them.
    private Object start;
    private Object end;

    public DocumentRoot() {
        // Named bNr. The type is switched from OBJECT to DOCUMENT after the ObjectNode constructor
        // has set it.
        super(bNr);
        this.type = FieldType.DOCUMENT;
        // addChild copies bNt from the parent, so nodes added below a node that already carries
        // this document get it too.
        this.bNt = this;
    }

    /**
     * Makes the given node the only child of this document.
     */
    public void setRoot(DocumentNode root) {
        List children = (List) value;
        // Clearing first keeps exactly one child, so calling setRoot again replaces the root.
        children.clear();
        children.add(root);
        // These fields are set directly rather than through addChild, and only on the root itself.
        root.bNu = this;
        root.bNt = this;
    }

    public String getRootPath() {
        List<DocumentNode> children = (List) value;
        // null before any root is set.
        return children.isEmpty() ? null : children.get(0).getPath();
    }

    public void setBounds(Object start, Object end) {
        this.start = start;
        this.end = end;
    }

    public Object getStart() {
        return start;
    }

    public Object getEnd() {
        return end;
    }

    /**
     * Visits this document and every node below it, parents first, and returns the results in
     * that order.
     */
    public List visitAll(NodeVisitor visitor) {
        // The results line up one for one with the order getDescendants gives.
        return (List) getDescendants().stream().map(node -> visitor.visit((DocumentNode) node)).collect(Collectors.toList());
    }
}
