/*
 * The SWT form of embedded content. paint prepares the GC and hands it, together with the size
 * from setContentSize, to the content, so the content must be set before painting.
 */
package t3.utils.explain.diagram.swt.elements;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.base.AbstractEmbedded;
import t3.utils.layout.LayoutNode;

/**
 * Embedded content, painted by the content itself into the element's size.
 */
public class EmbeddedElement extends AbstractEmbedded implements LayoutNode {
    public EmbeddedElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        getContent().paint(gc, getWidth(), getHeight());
    }
}
