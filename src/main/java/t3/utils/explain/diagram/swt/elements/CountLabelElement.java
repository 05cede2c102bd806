/*
 * Shows a count as its decimal digits. The element is resized to the measured text whenever the
 * count changes, and the digits are drawn at the element's origin with a transparent background.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractCountLabel;
import t3.utils.layout.LayoutNode;

/**
 * A document count drawn as its digits.
 */
public class CountLabelElement extends AbstractCountLabel implements LayoutNode {
    public CountLabelElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    // Sized at once, since the layout reads the size straight after.
    @Override
    public void setCount(long value) {
        super.setCount(value);
        // A negative count, which marks an unknown count, is measured and drawn with its minus
        // sign, for example as -1.
        setSize(measureText(String.valueOf(value)));
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.drawText(String.valueOf(getCount()), 0, 0, true);
    }
}
