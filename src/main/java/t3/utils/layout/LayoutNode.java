/*
 * Gives any diagram node shared drawing and construction helpers on top of a few abstract
 * accessors. Each add method creates an element through the context's factory with this node's
 * element as owner, configures it, hands it to addChild and returns it, so callers can still
 * position it. Measurement opens a temporary GC on the canvas's parent composite and sets it up
 * with the explain font. The size of one character is cached for every node, and padding and
 * positions elsewhere are multiples of that size.
 */
package t3.utils.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import t3.utils.SystemInfo;
import t3.utils.explain.EmbeddedContent;
import t3.utils.explain.ExplainBounds;
import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramContext;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramPoint;
import t3.utils.explain.diagram.base.AbstractCountLabel;
import t3.utils.explain.diagram.swt.elements.BoundsElement;
import t3.utils.explain.diagram.swt.elements.CountLabelElement;
import t3.utils.explain.diagram.swt.elements.EmbeddedElement;
import t3.utils.explain.diagram.swt.elements.HeadingElement;
import t3.utils.explain.diagram.swt.elements.InteractiveElement;
import t3.utils.explain.diagram.swt.elements.ShapeElement;
import t3.utils.explain.diagram.swt.elements.TextBlockElement;
import t3.utils.explain.diagram.swt.elements.TextFieldElement;
import t3.utils.explain.diagram.swt.elements.ValueElement;
import t3.utils.gui.FontSetting;
import t3.utils.gui.Fonts;
import t3.utils.gui.theming.Theme;
import t3.utils.gui.theming.ThemeSettings;

/**
 * A part of the layout that paints itself upon request and creates the
 * diagram elements it is made of.
 */
public interface LayoutNode {
    DiagramContext getContext();

    void addChild(DiagramElement c);

    DiagramElement getElement();

    DiagramElement getOwner();

    /**
     * The width of the rendered node.
     */
    int getWidth();
    int getHeight();

    void paint(GC gc);

    /**
     * Moves this node's element to the position that {@code location} computes for it.
     * @param location
     */
    default void placeAt(Bounds location) {
        // Bounds computes the point from this node, but the point is applied to getElement(),
        // which therefore must not be null here.
        Point position = location.positionOf(this);
        getElement().setLocation(position);
    }

    default BoundsElement addBounds(ExplainBounds owner) {
        BoundsElement b = getElementFactory().createBounds(getElement());
        b.setBounds(owner);
        addChild(b);
        return b;
    }

    /**
     * lineStyle takes an SWT line style constant, and the caller positions the returned shape
     * afterwards, as QueryResultView does with setX and setY.
     */
    default ShapeElement addShape(int lineWidth, Color color, int lineStyle, DiagramPoint ...points) {
        ShapeElement shape = getElementFactory().createShape(getElement());
        shape.setStroke(lineWidth, color, lineStyle);
        shape.setPoints(points);
        addChild(shape);
        return shape;
    }

    default CountLabelElement addCountLabel(long count) {
        CountLabelElement cl = getElementFactory().createCountPanel(getElement());
        cl.setCount(count);
        addChild(cl);
        return cl;
    }

    default ValueElement addLongValue(long value) {
        ValueElement vv = getElementFactory().createValueView(getElement());
        vv.setValue(value);
        addChild(vv);
        return vv;
    }

    /**
     * This value becomes the stroke width of sized shapes, so larger counts draw thicker lines.
     */
    default int digitCount(long l) {
        return AbstractCountLabel.magnitude(l) +  1;

    }
    /**
     * Runs only on the UI thread, because Display.getCurrent() returns null on any other thread.
     * The line width is the count's digit count, e.g. a count of 12345 gives a 5-pixel line.
     */
    default ShapeElement addSizedShape(long l, DiagramPoint ...points) {
        // a zero count is drawn dashed, any other solid
        return addShape(
            digitCount(l),
            Theme.getColor("text",
                Display.getCurrent().getSystemColor(SWT.COLOR_BLACK)),
            l == 0 ? SWT.LINE_DASH : SWT.LINE_SOLID,
            points
        );
    }

    default TextBlockElement addTextBlock(String content) {
        TextBlockElement tf = getElementFactory().createTextBlock(getElement());
        tf.setContent(content);
        addChild(tf);
        return tf;
    }

    default EmbeddedElement addEmbedded(EmbeddedContent content, int w, int h) {
        EmbeddedElement embedded = getElementFactory().createEmbedded(getElement());
        embedded.setContent(content);
        embedded.setContentSize(w, h);
        addChild(embedded);

        return embedded;
    }
    default TextFieldElement addTextField(String text) {
        TextFieldElement tf = getElementFactory().createTextField(getElement());
        tf.setText(text);
        addChild(tf);
        return tf;
    }

    default InteractiveElement addInteractive(QueryResult ref) {
        InteractiveElement interactive = getElementFactory().createInteractive(getElement());
        interactive.setResult(ref);
        addChild(interactive);
        return interactive;
    }

    default HeadingElement addHeading(String text) {
        HeadingElement heading = getElementFactory().createHeading(getElement());
        heading.setText(text);
        addChild(heading);
        return heading;

    }

    /**
     * The cast holds only when the context's factory is an ElementFactory. With any other factory,
     * every add method throws ClassCastException.
     */
    default ElementFactory getElementFactory() {
        return (ElementFactory)getContext().getFactory();
    }

    /**
     * The parent composite and the display both come from the context's surface, so these helpers
     * need a Canvas surface.
     */
    default Composite getParentComposite() {
        return getCanvas().getParent();
    }

    default Display getDisplay() {
        return getCanvas().getDisplay();
    }

    default Font getFont() {
        return Fonts.get(
            FontSetting.EXPLAIN_RENDERING_FONT,
            getDisplay());
    }

    /**
     * measureText sets up each of its GCs here, so sizes are measured with the explain rendering
     * font. On macOS, antialiasing is also turned off.
     */
    default void setupGc(GC gc) {
        gc.setFont(getFont());
        gc.setForeground(Theme.getColor("text", getSystemColor(SWT.COLOR_BLACK)));
        if(SystemInfo.isMac()) {
            gc.setAntialias(SWT.OFF);
        }
    }

    default Canvas getCanvas() {
        return (Canvas)getContext().getSurface();
    }
    default Color getSystemColor(int id) {
        return getDisplay().getSystemColor(id);
    }
    /**
     * With theming enabled, the color is the theme's secondary-background entry; otherwise it is
     * the system white. ImageRenderer fills its offscreen images with this color.
     */
    default Color getBackgroundColor() {
        return ThemeSettings.INSTANCE.isThemingEnabled() ? Theme.lookupColor("secondary-background") :
            getSystemColor(SWT.COLOR_WHITE);
    }

    /**
     * Each call creates a new GC on the parent composite and disposes it in finally, even when
     * textExtent throws. The returned Point is the text's width and height in pixels.
     */
    default Point measureText(String content) {
        GC gc = new GC(getParentComposite());
        try {
            setupGc(gc);
            return gc.textExtent(content);

        } finally {
            gc.dispose();
        }
    }

    // size of a single character, measured once and shared by all nodes
    Point[] charSizeCache = new Point[] {null};

    /**
     * Interface fields are implicitly static and final, so the array itself is fixed and only slot
     * 0 is written, on the first call. The font in effect at that moment decides the character
     * size every node uses afterwards.
     */
    default Point getCharSize() {
        if(charSizeCache[0] == null) {
            charSizeCache[0] = measureText("X");
        }
        return charSizeCache[0];
    }

    /**
     * With an 8-pixel-wide character, BoxElement pads 16 pixels on each side and QueryResultView's
     * result line is 80 pixels long.
     */
    default int getCharWidth() {
        return getCharSize().x;
    }

    default int getCharHeight() {
        return getCharSize().y;
    }
}
