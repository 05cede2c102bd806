/*
 * Holds a polyline's points together with the stroke used to draw them: the line width, the colour
 * and the SWT line style.
 */
package t3.utils.explain.diagram.base;

import org.eclipse.swt.graphics.Color;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramPoint;

/**
 * A line through points, with its stroke.
 */
public abstract class AbstractShape extends DiagramElement {
    private int lineWidth;
    private Color color;
    // An SWT line style, such as SWT.LINE_SOLID or SWT.LINE_DASH.
    private int lineStyle;
    /**
     * The points start as an empty array rather than null.
     */
    private DiagramPoint[] points = new DiagramPoint[0];

    protected AbstractShape(DiagramElement owner) {
        super(owner);
    }

    public void setStroke(int lineWidth, Color color, int lineStyle) {
        this.lineWidth = lineWidth;
        this.color = color;
        this.lineStyle = lineStyle;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Color getColor() {
        return color;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public DiagramPoint[] getPoints() {
        return points;
    }

    /**
     * Keeps the array it is given rather than a copy, so later changes to that array show here.
     */
    public void setPoints(DiagramPoint... points) {
        this.points = points;
    }
}
