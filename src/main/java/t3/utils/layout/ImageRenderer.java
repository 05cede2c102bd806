/*
 * Draws a diagram onto a Canvas in three steps. startRendering sizes the canvas from the render
 * list, renderAt paints one node into an offscreen image and copies it to the canvas, and
 * finishRendering flushes the canvas.
 */
package t3.utils.layout;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramRenderer;
import t3.utils.explain.diagram.ElementBounds;
import t3.utils.imaging.ImageUtils;

/**
 * Renders the query explanation in a {@link Canvas}
 */
public class ImageRenderer extends DiagramRenderer {
    @Override
    public void startRendering() {
        Label l = (Label) getContext().getRenderList();
        getCanvas().setDiagramSize(l.getWidth(), l.getHeight());
    }


    public void renderAt(LayoutNode layoutNode, Point pos) {
        int w = layoutNode.getWidth();
        int h = layoutNode.getHeight();
        Color c = layoutNode.getBackgroundColor();
        // The node's width and height must be positive, because SWT's Image constructor rejects
        // zero or negative sizes.
        Image offscreen = new Image(layoutNode.getDisplay(), w, h);
        try {
            GC tg = new GC(offscreen);
            try {

                // Filling with the background first gives every area the node leaves unpainted the
                // same color that is later passed to ImageUtils.flatten.
                tg.setBackground(c);
                tg.fillRectangle(0, 0, w, h);
                layoutNode.paint(tg);
            } finally {
                tg.dispose();
            }
            // The GC and both images are disposed in nested finally blocks, so a failing paint or
            // draw still frees their native resources.
            Image flattened = ImageUtils.flatten(offscreen, c);
            try {
                getCanvas().drawImage(flattened, pos.x, pos.y);
            } finally {
                flattened.dispose();
            }
        } finally {
            offscreen.dispose();
        }
    }

    @Override
    public void finishRendering() {
        getCanvas().flush();
    }

    private Canvas getCanvas() {
        return (Canvas) getContext().getSurface();
    }

    /**
     * Copies the element's position and size into a new Bounds that keeps a reference to this
     * renderer.
     */
    public Bounds createBounds(DiagramElement element) {
        return new Bounds(this,
            element.getX(),
            element.getY(),
            element.getWidth(),
            element.getHeight()
        );
    }

    @Override
    public ElementBounds boundsOf(DiagramElement e) {
        return createBounds(e);
    }
}
