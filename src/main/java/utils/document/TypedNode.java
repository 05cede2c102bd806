/*
 * Adds the abstract addChild to DocumentNode, so container nodes can be built up one child at a
 * time.
 */
package utils.document;

/**
 * Base of the container nodes, which take children.
 */
public abstract class TypedNode extends DocumentNode {
    public TypedNode(String name, FieldType type) {
        super(name, type);
    }

    public abstract void addChild(DocumentNode child);
}
