/*
 * Plugs DocumentNode into Guava's TreeTraverser by giving each node's children, so traversals such
 * as preOrderTraversal walk any node tree.
 */
package utils.document;

import com.google.common.collect.TreeTraverser;

/**
 * Walks a tree of nodes through their children.
 */
public class NodeTraverser extends TreeTraverser<DocumentNode> {
    /**
     * The walk starts at the node given to the traversal method, so the root is not kept.
     */
    public NodeTraverser(DocumentNode root) {
    }

    @Override
    public Iterable<DocumentNode> children(DocumentNode node) {
        // An ObjectNode gives its live child list here.
        return node.getChildren();
    }
}
