/*
 * A callback that handles one document node and returns any result.
 */
package t3.utils;

import utils.document.DocumentNode;

/**
 * Visits document nodes.
 */
public interface NodeVisitor {
    Object visit(DocumentNode node);
}
