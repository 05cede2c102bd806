/*
 * Adds bordered-box behaviour to a layout node. layoutBox grows the node by padding derived from
 * the shared character size, shifts the children down by the top padding and centers them
 * horizontally. drawBorder outlines the result in the theme's text color.
 */
package t3.utils.layout;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.gui.theming.Theme;

/**
 * A layout node drawn as a bordered box that pads and horizontally centers its children.
 */
public interface BoxElement extends LayoutNode {

    @Override
    int getWidth();
    void setWidth(int w);

    @Override
    int getHeight();
    void setHeight(int h);

    List getChildren();

    void resetLayout();

    /**
     * Subtracting one from each size keeps the outline inside the box, because SWT's drawRectangle
     * spans width plus one pixels.
     */
    default void drawBorder(GC gc) {
        gc.setForeground(Theme.getColor("text",
            getSystemColor(SWT.COLOR_BLACK)));
        gc.drawRectangle(
            0,
            0,
            getWidth() - 1,
            getHeight() - 1
        );
    }

    /**
     * The padding is added on top of whatever size resetLayout leaves. With an 8x16 character,
     * padding is 8 above and below and 16 left and right, so a 100x40 size becomes 132x56, or 150
     * wide when minimumWidth is 150.
     */
    default void layoutBox(int minimumWidth) {
        resetLayout();
        setHeight(getHeight() + getTopPadding() + getBottomPadding());
        for(DiagramElement c : (List<DiagramElement>) getChildren()) {
            c.setY(c.getY() + getTopPadding());
        }
        setWidth(Math.max(minimumWidth, getWidth() + getLeftPadding() + getRightPadding()));
        centerChildren();
    }

    /**
     * Integer division drops the odd pixel: a 50-wide child in a 151-wide box gets x = 50. A child
     * 50 wide in a 40-wide box gets x = -5.
     */
    default void centerChildren() {
        for(DiagramElement c : (List<DiagramElement>) getChildren()) {
            c.setX((getWidth() - c.getWidth()) / 2);
        }
    }

    default int getTopPadding() {
        return getCharHeight() / 2;
    }

    default int getBottomPadding() {
        return getCharHeight() / 2;
    }

    default int getLeftPadding() {
        return getCharWidth() * 2;
    }

    default int getRightPadding() {
        return getCharWidth() * 2;
    }
}
