/*
 * Keeps an ordered list of child nodes in the inherited value field and names each child by its
 * position as a decimal string, so path lookups can address elements as "0", "1" and so on. The
 * insertion methods append, replace and setAt also point each child's bNu and bNw at this array
 * and copy this array's bNt, so children share the array's document. The removal methods return
 * the removed node and leave the remaining elements with their old names until reindex runs.
 */
package utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * represents Array fields.
 */
public class ArrayNode extends TypedNode {
    public ArrayNode(String name) {
        super(name, FieldType.ARRAY);
        value = new ArrayList();
    }

    /**
     * The list is filled with capacity placeholder ObjectNodes, which append renames by position,
     * so capacity 3 gives elements named "0", "1" and "2"; a negative capacity makes the ArrayList
     * constructor throw.
     */
    public ArrayNode(String name, int capacity) {
        super(name, FieldType.ARRAY);
        value = new ArrayList(capacity);
        for (int i = 0; i < capacity; i++) {
            this.append(new ObjectNode("placeholder"));
        }
        reindex();
    }

    /**
     * The name is taken from the size before the add, so appending to a two-element list names the
     * child "2"; this matches positions only while earlier names do.
     */
    public void append(DocumentNode child) {
        ArrayList list = (ArrayList) value;
        child.bNu = this;
        child.bNt = this.bNt;
        child.bNw = this;
        //set array-index
        child.name = String.valueOf(list.size());
        list.add(child);
    }

    /**
     * The slot comes from the old child's name, not from a search of the list, so a child named
     * "1" is replaced at index 1; a non-numeric name returns false, and a number outside the list
     * makes list.set throw IndexOutOfBoundsException.
     */
    public boolean replace(DocumentNode child, DocumentNode replacement) {
        ArrayList list = (ArrayList) value;
        int index;
        try {
            index = Integer.parseInt(child.getName());
        } catch (NumberFormatException exception) {
            return false;
        }
        list.set(index, replacement);
        replacement.bNu = this;
        replacement.bNt = this.bNt;
        replacement.bNw = this;
        replacement.name = String.valueOf(index);
        return true;
    }

    /**
     * Works like replace, but the slot comes from the given text; "02" parses to 2 and the child
     * is renamed "2".
     */
    public boolean setAt(String index, DocumentNode child) {
        ArrayList list = (ArrayList) value;
        int intIndex;
        try {
            intIndex = Integer.parseInt(index);
        } catch (NumberFormatException exception) {
            return false;
        }
        list.set(intIndex, child);
        child.bNu = this;
        child.bNt = this.bNt;
        child.bNw = this;
        child.name = String.valueOf(intIndex);
        return true;
    }

    @Override
    public List getChildren() {
        return (List) value;
    }

    @Override
    public DocumentNode getChild(String name) {
        for (DocumentNode child : (List<DocumentNode>) value) {
            if (child.name.equals(name)) {
                return child;
            }
        }
        return null;
    }

    public List getElements() {
        return (List) value;
    }

    public DocumentNode getAt(int index) {
        ArrayList a = (ArrayList) value;
        // Indexes outside the list give null.
        if (index < 0 || index >= a.size()) {return null;}
        return (DocumentNode) a.get(index);
    }

    /**
     * Non-numeric text gives null, and so does a number outside the list through getAt; "5" on a
     * three-element array returns null.
     */
    public DocumentNode getByIndex(String index) {
        int intIndex;
        try {
            intIndex = Integer.parseInt(index);
        } catch (NumberFormatException exception) {
            return null;
        }
        return getAt(intIndex);
    }

    public DocumentNode first() {
        ArrayList a = (ArrayList) value;
        if (a.isEmpty()) {return null;}
        return (DocumentNode) a.get(0);
    }

    public DocumentNode last() {
        ArrayList a = (ArrayList) value;
        if (a.isEmpty()) {return null;}
        return (DocumentNode) a.get(a.size() - 1);
    }

    public DocumentNode removeFirst() {
        ArrayList a = (ArrayList) value;
        if (a.isEmpty()) {return null;}
        return (DocumentNode) a.remove(0);
    }

    public DocumentNode removeLast() {
        ArrayList a = (ArrayList) value;
        if (a.isEmpty()) {return null;}
        return (DocumentNode) a.remove(a.size() - 1);
    }

    /**
     * Removing from the middle shifts later elements down without renaming them, so after removing
     * index 0 from three elements they are named "1" and "2"; reindex restores names that match
     * positions.
     */
    public DocumentNode removeAt(int i) {
        ArrayList a = (ArrayList) value;
        if (i < 0 || i >= a.size()) {return null;}
        return (DocumentNode) a.remove(i);
    }

    public void clear() {
        ((ArrayList) value).clear();
    }

    /**
     * Compares by identity, so an equal but distinct node is not found and the result is -1.
     */
    public int indexOf(DocumentNode child) {
        ArrayList list = (ArrayList) value;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == child) {return i;}
        }
        return -1;
    }

    @Override
    public boolean hasChildren() {
        return !((ArrayList) value).isEmpty();
    }

    @Override
    public int childCount() {
        return ((ArrayList) value).size();
    }

    /**
     * Helps to make sure of the proper numbering of items
     * within container. ArrayNode element names are their numbers/indices
     */
    public void reindex() {
        ArrayList list = (ArrayList) value;
        int i = 0, size = list.size();
        while (i < size) {
            ((DocumentNode) list.get(i)).setName(String.valueOf(i));
            i++;
        }
    }

    @Override
    public void addChild(DocumentNode child) {
        append(child);
    }

    @Override
    public void applyCompareMode(CompareMode mode) {
        // This node's own mode is set first, then each element's; nested arrays repeat this for
        // their elements.
        super.applyCompareMode(mode);
        for (DocumentNode element : (List<DocumentNode>) value) {
            element.applyCompareMode(mode);
        }
    }

    @Override
    public String toString() {
        return "[ " + ((List) value).size() + " elements ]";
    }

    /**
     * Checks if this array has at least one non-null element and all of them are objects.
     */
    public boolean isObjectArray() {
        // Null elements are skipped and do not count, so an array holding null and an object is
        // true, while an array holding only null, or nothing, is false.
        boolean empty = true;
        for (DocumentNode element : (List<DocumentNode>) this.getElements()) {
            if (element == null) {
                continue;
            }
            empty = false;
            if (element.getFieldType() != FieldType.OBJECT) {
                return false;
            }
        }
        return !empty;
    }

    @Override
    public DocumentNode copy() {
        // Each element is copied and appended, so the copies get fresh positional names and point
        // to the new array; the new array also takes this array's parent bNu.
        ArrayNode node = new ArrayNode(this.name);
        node.setFieldType(this.getFieldType());
        for (DocumentNode child : (List<DocumentNode>) this.getChildren()) {
            node.append(child.copy());
        }
        node.bNu = this.bNu;
        return node;
    }
}
