/*
 * An immutable holder of the single document count that a diagram shows for a query.
 */
package t3.utils.explain;

/**
 * The result of an explained query.
 */
public class QueryResult {
    // A negative count is unknown.
    private final long documentCount;

    public QueryResult(long documentCount) {
        this.documentCount = documentCount;
    }

    public long getDocumentCount() {
        return documentCount;
    }
}
