/*
 * Holds a document count and computes a count's power of ten by repeated division.
 */
package t3.utils.explain.diagram.base;

import t3.utils.explain.diagram.DiagramElement;

/**
 * A document count.
 */
public abstract class AbstractCountLabel extends DiagramElement {
    private long count;

    protected AbstractCountLabel(DiagramElement owner) {
        super(owner);
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * The count's power of ten, one less than its number of digits: 4 for 12345, 0 for 0.
     */
    public static int magnitude(long count) {
        int magnitude = 0;
        // The loop works on the absolute value, so -12345 also gives 4: 12345 is divided by ten
        // four times before it drops below 10.
        for (long rest = Math.abs(count); rest >= 10; rest /= 10) {
            magnitude++;
        }
        return magnitude;
    }
}
