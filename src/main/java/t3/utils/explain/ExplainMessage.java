/*
 * An immutable pairing of a query result with a flag that marks whether the explain failed. A
 * diagram context holds one of these for its parts to read.
 */
package t3.utils.explain;

/**
 * The explain result that a diagram shows.
 */
public class ExplainMessage {
    private final QueryResult queryResult;
    private final boolean failure;

    public ExplainMessage(QueryResult queryResult, boolean failure) {
        this.queryResult = queryResult;
        this.failure = failure;
    }

    public QueryResult getQueryResult() {
        return queryResult;
    }

    public boolean isFailure() {
        return failure;
    }
}
