/*
 * Shows heading text at the element's origin with a transparent background. setText measures the
 * new text at once, so the element's size matches that text.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractHeading;
import t3.utils.layout.LayoutNode;

/**
 * A heading drawn as its text.
 */
public class HeadingElement extends AbstractHeading implements LayoutNode {
    public HeadingElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    // Sized at once, since the layout reads the size straight after.
    @Override
    public void setText(String value) {
        super.setText(value);
        setSize(measureText(value));
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.drawText(getText(), 0, 0, true);
    }
}
