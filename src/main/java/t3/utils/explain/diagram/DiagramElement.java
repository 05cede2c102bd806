/*
 * Holds the geometry, tree links and tooltip that every diagram element shares. x and y are
 * relative to the owner, so getRight and getBottom give the element's far edges in the owner's
 * coordinates, and a bounds box sizes itself from those values of its children. The renderer walks
 * getChildren to draw descendants after their owner.
 */
package t3.utils.explain.diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Point;

/**
 * One element of a diagram. Its position is relative to its owner, which may be null.
 */
public abstract class DiagramElement extends DiagramPart {
    private final DiagramElement owner;
    /**
     * The list is returned directly, not copied, and addChild accepts duplicates, so an element
     * added twice is drawn twice.
     */
    private final List<DiagramElement> children = new ArrayList<>();
    private int x;
    private int y;
    private int width;
    private int height;
    private Tooltip tooltip;

    protected DiagramElement(DiagramElement owner) {
        this.owner = owner;
    }

    public DiagramElement getOwner() {
        return owner;
    }

    public List<DiagramElement> getChildren() {
        return children;
    }

    public void addChild(DiagramElement child) {
        children.add(child);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setLocation(Point location) {
        this.x = location.x;
        this.y = location.y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(Point size) {
        this.width = size.x;
        this.height = size.y;
    }

    /**
     * Example: x 10 with width 30 gives a right edge of 40.
     */
    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
