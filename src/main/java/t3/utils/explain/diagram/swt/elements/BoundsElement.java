/*
 * The SWT form of a bounds element: a box whose size follows its children. Its paint draws only
 * the border, and the renderer draws the children afterwards, on top of it.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractBoundsElement;
import t3.utils.layout.BoxElement;

/**
 * A bordered box around its children.
 */
public class BoundsElement extends AbstractBoundsElement implements BoxElement {
    public BoundsElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    /**
     * Sizes the box to the extent of its children, as they are placed now.
     */
    @Override
    public void resetLayout() {
        // Children are placed relative to the box, so its size is their furthest right and bottom
        // edge. A child at (5,5) sized 20 by 10 and one at (30,0) sized 10 by 30 give 40 by 30.
        // With no children the box is 0 by 0.
        int width = 0;
        int height = 0;
        for (DiagramElement child : getChildren()) {
            width = Math.max(width, child.getRight());
            height = Math.max(height, child.getBottom());
        }
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        drawBorder(gc);
    }
}
