/*
 * Draws an AbstractShape as a polyline and keeps the element's size in step with its points and
 * stroke. setPoints derives the width from the horizontal spread of the points and the height from
 * getStrokeExtent, both padded by the line width. paint then shifts every point by half the line
 * width so the stroke stays inside that box.
 */
package t3.utils.explain.diagram.swt.elements;

import java.util.Arrays;
import java.util.IntSummaryStatistics;
import java.util.function.ToIntFunction;

import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramPoint;
import t3.utils.explain.diagram.base.AbstractShape;
import t3.utils.layout.LayoutNode;

/**
 * A polyline through its points. The element's box holds the whole stroke, so the points are
 * drawn half a line width in from its top left.
 */
public class ShapeElement extends AbstractShape implements LayoutNode {
    public ShapeElement(DiagramElement owner) {
        super(owner);
    }

    @Override
    public DiagramElement getElement() {
        return this;
    }

    @Override
    public void setPoints(DiagramPoint... points) {
        // This reads getLineWidth, so setStroke must be called first. A line width set afterwards
        // is not included in the size.
        super.setPoints(points);
        setWidth(extent(DiagramPoint::getX) + getLineWidth());
        setHeight(getStrokeExtent());
    }

    /**
     * The height that the stroke covers: the points' vertical extent and the line width.
     */
    public int getStrokeExtent() {
        return extent(DiagramPoint::getY) + getLineWidth();
    }

    private int extent(ToIntFunction<DiagramPoint> axis) {
        IntSummaryStatistics values = Arrays.stream(getPoints()).mapToInt(axis).summaryStatistics();
        return values.getMax() - values.getMin();
    }

    @Override
    public void paint(GC gc) {
        setupGc(gc);
        gc.setForeground(getColor());
        gc.setLineWidth(getLineWidth());
        gc.setLineStyle(getLineStyle());
        // Example: line width 4 with points (0,0) and (40,10) gives a box of 44 by 14, and the
        // points are drawn at (2,2) and (42,12).
        int inset = getLineWidth() / 2;
        DiagramPoint[] points = getPoints();
        int[] polyline = new int[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            polyline[2 * i] = points[i].getX() + inset;
            polyline[2 * i + 1] = points[i].getY() + inset;
        }
        gc.drawPolyline(polyline);
    }
}
