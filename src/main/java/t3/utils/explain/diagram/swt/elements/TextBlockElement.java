/*
 * Shows multi-line text. The content is measured when it is set and drawn at the origin with a
 * transparent background, and SWT's drawText honours the line breaks in it.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractTextBlock;
import t3.utils.layout.LayoutNode;

/**
 * A block of text, one line for each line of its content.
 */
public class TextBlockElement extends AbstractTextBlock implements LayoutNode {
    public TextBlockElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    // Sized at once, since the layout reads the size straight after.
    @Override
    public void setContent(String value) {
        super.setContent(value);
        setSize(measureText(value));
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.drawText(getContent(), 0, 0, true);
    }
}
