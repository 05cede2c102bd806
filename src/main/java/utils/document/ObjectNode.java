/*
 * A container node whose value field is an ArrayList of child nodes; every child operation casts
 * value to that list. Adding or replacing a child sets the child's bNu to this node and copies
 * this node's bNt into it. Compare modes are pushed down the whole subtree, and copy rebuilds the
 * subtree.
 */
package utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * represents Object fields: its value is the list of its child nodes, in order.
 */
public class ObjectNode extends TypedNode {
    public ObjectNode(String name) {
        super(name, FieldType.OBJECT);
        value = new ArrayList();
    }

    @Override
    public List getChildren() {
        return (List) value;
    }

    @Override
    public DocumentNode getChild(String name) {
        for (DocumentNode child : (List<DocumentNode>) value) {
            // The first match wins when names repeat; null when none matches.
            if (child.name.equals(name)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean hasChildren() {
        return !((List) value).isEmpty();
    }

    @Override
    public int childCount() {
        return ((List) value).size();
    }

    @Override
    public void addChild(DocumentNode child) {
        // The child takes this node's bNt as it is now; a value set on this node later does not
        // reach children already added.
        child.bNu = this;
        child.bNt = this.bNt;
        ((List) value).add(child);
    }

    public boolean replaceChild(DocumentNode origin, DocumentNode replacement) {
        List list = (List) value;
        // indexOf goes by equals. The position is kept, so child order is preserved.
        int index = list.indexOf(origin);
        if (index < 0) {
            // Nothing changes when origin is not a child.
            return false;
        }
        list.set(index, replacement);
        // The replaced node's own fields are left as they were.
        replacement.bNu = this;
        replacement.bNt = this.bNt;
        return true;
    }

    public boolean containsChild(DocumentNode child) {
        return ((List) value).contains(child);
    }

    public boolean hasChildNamed(String name) {
        return getChild(name) != null;
    }

    @Override
    public void applyCompareMode(CompareMode mode) {
        // The mode goes to this node and, through each child's own applyCompareMode, to every node
        // below it.
        super.applyCompareMode(mode);
        for (DocumentNode child : (List<DocumentNode>) value) {
            child.applyCompareMode(mode);
        }
    }

    @Override
    public DocumentNode copy() {
        // Deep copy: children are copied through their own copy, as ArrayNode.copy does.
        ObjectNode node = new ObjectNode(this.name);
        // The copy is always a plain ObjectNode of type OBJECT with this node's name. addChild
        // makes the copy the bNu of each copied child.
        for (DocumentNode child : (List<DocumentNode>) value) {
            node.addChild(child.copy());
        }
        return node;
    }
}
