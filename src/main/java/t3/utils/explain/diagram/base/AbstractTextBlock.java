/*
 * A diagram element holding a text that may contain line breaks, which is null until set.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.diagram.DiagramElement;

/**
 * A block of text, which may span lines.
 */
public abstract class AbstractTextBlock extends DiagramElement {
    private String content;

    protected AbstractTextBlock(DiagramElement owner) {
        super(owner);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
