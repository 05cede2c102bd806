/*
 * Shows one line of text at the element's origin with a transparent background. The element is
 * resized to the measured text whenever the text is set.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractTextField;
import t3.utils.layout.LayoutNode;

/**
 * A single line of text.
 */
public class TextFieldElement extends AbstractTextField implements LayoutNode {
    public TextFieldElement(DiagramElement owner) {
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
