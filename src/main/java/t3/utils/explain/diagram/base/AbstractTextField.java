/*
 * A diagram element holding a single line of text, which is null until set.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.diagram.DiagramElement;

/**
 * A single line of text.
 */
public abstract class AbstractTextField extends DiagramElement {
    private String text;

    protected AbstractTextField(DiagramElement owner) {
        super(owner);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
