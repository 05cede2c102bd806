/*
 * A diagram element holding the query result it refers to, which is null until setResult is
 * called.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramElement;

/**
 * A reference to a query result that the user can open.
 */
public abstract class AbstractInteractive extends DiagramElement {
    private QueryResult result;

    protected AbstractInteractive(DiagramElement owner) {
        super(owner);
    }

    public QueryResult getResult() {
        return result;
    }

    public void setResult(QueryResult result) {
        this.result = result;
    }
}
