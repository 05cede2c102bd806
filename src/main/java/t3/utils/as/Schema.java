package t3.utils.as;

/**
 * Schema of a document node.
 */
public class Schema {
}
