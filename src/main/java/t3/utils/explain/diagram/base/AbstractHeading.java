/*
 * A diagram element holding one heading string, which is null until set.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.diagram.DiagramElement;

/**
 * A heading.
 */
public abstract class AbstractHeading extends DiagramElement {
    private String text;

    protected AbstractHeading(DiagramElement owner) {
        super(owner);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
