/*
 * Adds to a diagram element the explain part that the element frames. That part stays null until
 * setBounds is called.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.ExplainBounds;
import t3.utils.explain.diagram.DiagramElement;

/**
 * A box that frames a part of the explain result.
 */
public abstract class AbstractBoundsElement extends DiagramElement {
    private ExplainBounds bounds;

    protected AbstractBoundsElement(DiagramElement owner) {
        super(owner);
    }

    public ExplainBounds getBounds() {
        return bounds;
    }

    public void setBounds(ExplainBounds bounds) {
        this.bounds = bounds;
    }
}
