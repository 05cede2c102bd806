/*
 * Keeps an element's position from layout and draws the element. It turns that owner-relative
 * position into canvas coordinates in positionOf and hands the node to the ImageRenderer. draw is
 * the ElementBounds entry point.
 */
package t3.utils.layout;

import org.eclipse.swt.graphics.Point;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.ElementBounds;

/**
 * Where an element is drawn on the canvas, taken from its position at layout.
 */
public class Bounds implements ElementBounds {
    private final ImageRenderer renderer;
    private final int x;
    private final int y;

    /**
     * The size is not kept: the node gives its own size when it is drawn.
     */
    public Bounds(ImageRenderer renderer, int x, int y, int width, int height) {
        this.renderer = renderer;
        this.x = x;
        this.y = y;
    }

    /**
     * The point on the canvas: positions are relative to the owner, so the owners' positions
     * are added.
     */
    public Point positionOf(LayoutNode node) {
        // Starts from the position kept at layout, not from the node's current one.
        Point position = new Point(x, y);
        // Walks up through every owner to the top. A node at (5, 3) inside an owner at (20, 10),
        // itself inside one at (100, 0), lands at (125, 13).
        for (DiagramElement owner = node.getOwner(); owner != null; owner = owner.getOwner()) {
            position.x += owner.getX();
            position.y += owner.getY();
        }
        return position;
    }

    @Override
    public void draw(DiagramElement element) {
        // Only LayoutNode elements can be drawn; any other element fails this cast.
        LayoutNode node = (LayoutNode) element;
        renderer.renderAt(node, positionOf(node));
    }
}
