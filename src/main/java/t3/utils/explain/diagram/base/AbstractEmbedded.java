/*
 * Holds the painter for embedded content. The element's size is set directly rather than measured
 * from text.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.EmbeddedContent;
import t3.utils.explain.diagram.DiagramElement;

/**
 * Content embedded in the diagram at a given size.
 */
public abstract class AbstractEmbedded extends DiagramElement {
    private EmbeddedContent content;

    protected AbstractEmbedded(DiagramElement owner) {
        super(owner);
    }

    public EmbeddedContent getContent() {
        return content;
    }

    public void setContent(EmbeddedContent content) {
        this.content = content;
    }

    /**
     * The size set here is the area that EmbeddedElement passes to the content when it paints.
     */
    public void setContentSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }
}
