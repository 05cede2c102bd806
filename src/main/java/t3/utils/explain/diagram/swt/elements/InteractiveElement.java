/*
 * Shows a fixed link text with an underline. The size comes from measuring that text when the
 * result is set, so the size does not depend on the result. The underline runs along the last
 * pixel row across the full width.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractInteractive;
import t3.utils.layout.LayoutNode;

/**
 * A reference to the query result, drawn as an underlined link that a double-click opens.
 */
public class InteractiveElement extends AbstractInteractive implements LayoutNode {
    static final String LINK_TEXT = "Show result";

    public InteractiveElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    @Override
    public void setResult(QueryResult result) {
        super.setResult(result);
        setSize(measureText(LINK_TEXT));
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.drawText(LINK_TEXT, 0, 0, true);
        // Example: a 70 by 16 element gets a line from (0,15) to (69,15).
        gc.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
    }
}
