/*
 * Walks the context's render list and draws each element through its ElementBounds, with
 * startRendering before the walk and finishRendering after it. Subclasses supply the bounds for
 * each element and any setup and teardown that drawing needs.
 */
package t3.utils.explain.diagram;

/**
 * Draws the elements of a diagram's render list.
 */
public abstract class DiagramRenderer extends DiagramPart {
    public abstract void startRendering();

    public abstract void finishRendering();

    public abstract ElementBounds boundsOf(DiagramElement element);

    public void render() {
        startRendering();
        // Each listed element brings its whole subtree with it, so a child that is also in the
        // list is drawn twice.
        for (DiagramElement element : getContext().getRenderList().getElements()) {
            draw(element);
        }
        finishRendering();
    }

    // Children are drawn after their owner, so they show above it.
    private void draw(DiagramElement element) {
        boundsOf(element).draw(element);
        for (DiagramElement child : element.getChildren()) {
            draw(child);
        }
    }
}
