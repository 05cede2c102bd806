/*
 * Turns a document tree into one line of JSON-like text by recursing through it. Arrays become
 * bracketed lists, objects become braced name: value pairs, strings are quoted and other leaves
 * use the node's own text. A DocumentRoot, being an ObjectNode, is written as an object.
 */
package t3.utils.y;

import java.util.List;

import utils.document.ArrayNode;
import utils.document.DocumentNode;
import utils.document.ObjectNode;

/**
 * Writes a node as JSON-like text, which the text searches match in.
 */
public class DocumentSerializer {
    public String write(DocumentNode node) {
        StringBuilder text = new StringBuilder();
        write(node, text);
        return text.toString();
    }

    private void write(DocumentNode node, StringBuilder text) {
        if (node instanceof ArrayNode) {
            text.append('[');
            writeChildren(node, text, false);
            text.append(']');
        } else if (node instanceof ObjectNode) {
            text.append('{');
            writeChildren(node, text, true);
            text.append('}');
        } else if (node.getValue() instanceof String) {
            // The string is placed between quotes exactly as it stands.
            text.append('"').append(node.getValue()).append('"');
        } else {
            // The node itself, not its value, is appended, so the node's toString decides the
            // text.
            text.append(node);
        }
    }

    private void writeChildren(DocumentNode node, StringBuilder text, boolean named) {
        List<DocumentNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            // The separator goes only between children: an object with a = "x" and b = ["y", "z"]
            // becomes {"a": "x", "b": ["y", "z"]}. Empty containers give [] or {}.
            if (i > 0) {
                text.append(", ");
            }
            if (named) {
                text.append('"').append(children.get(i).getName()).append("\": ");
            }
            write(children.get(i), text);
        }
    }
}
