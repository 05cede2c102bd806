/*
 * Lists the node kinds, each with the text used for it in saved maps; fromString maps that text
 * back to the kind.
 */
package utils.document;

/**
 * Kind of a node: a container, or the kind of leaf value that it holds.
 */
public enum FieldType {
    DOCUMENT("document"),
    OBJECT("object"),
    ARRAY("array"),
    ARRAY_DOCUMENT("arrayDocument"),
    STRING("string"),
    NUMBER("number"),
    BOOLEAN("boolean"),
    NULL("null"),
    // Values are java.util.regex.Pattern.
    REGEX("regex"),
    // Values are byte[].
    BINARY("binary");

    private final String description;

    FieldType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The inverse of getDescription, as toMap and fromMap use it. Unknown text gives null.
     */
    public static FieldType fromString(String description) {
        // Exact, case-sensitive scan: "arrayDocument" gives ARRAY_DOCUMENT, while "ArrayDocument"
        // or null gives null.
        for (FieldType type : values()) {
            if (type.description.equals(description)) {
                return type;
            }
        }
        return null;
    }
}
