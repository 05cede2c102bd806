/*
 * Marks how a node fared in a compare of two documents: matched on both sides, or present on just
 * one. ObjectNode.applyCompareMode pushes a mode down to all children.
 */
package utils.document;

import java.util.EnumSet;
import java.util.Set;

/**
 * How a node compares with its counterpart on the other side of a compare.
 */
public enum CompareMode {
    IDENTICAL,
    LEFT_ONLY,
    RIGHT_ONLY;

    // Modes of a node that is present on one side only.
    public static final Set<CompareMode> ONE_SIDE_ONLY = EnumSet.of(LEFT_ONLY, RIGHT_ONLY);
}
