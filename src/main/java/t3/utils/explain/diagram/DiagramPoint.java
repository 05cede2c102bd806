/*
 * An immutable x and y pair. ShapeElement offsets each point by half the line width when drawing.
 */
package t3.utils.explain.diagram;

/**
 * A point of a shape, relative to the shape.
 */
public class DiagramPoint {
    private final int x;
    private final int y;

    public DiagramPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
