/*
 * A diagram element holding a long value, which is zero until set.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.diagram.DiagramElement;

/**
 * A number value.
 */
public abstract class AbstractValue extends DiagramElement {
    private long value;

    protected AbstractValue(DiagramElement owner) {
        super(owner);
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
