/*
 * Shows a long value as its decimal digits, resized to the measured digits whenever the value is
 * set. For example, 12345 is measured and drawn as the text "12345".
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractValue;
import t3.utils.layout.LayoutNode;

/**
 * A number value drawn as its digits.
 */
public class ValueElement extends AbstractValue implements LayoutNode {
    public ValueElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    // Sized at once, since the layout reads the size straight after.
    @Override
    public void setValue(long value) {
        super.setValue(value);
        setSize(measureText(String.valueOf(value)));
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.drawText(String.valueOf(getValue()), 0, 0, true);
    }
}
