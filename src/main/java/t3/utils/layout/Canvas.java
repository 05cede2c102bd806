/*
 * An SWT canvas that draws a diagram into an off-screen picture, shows that picture on each paint,
 * and turns mouse clicks into tooltips and selection events. setDiagramSize must come first to
 * create the picture; drawImage then paints into it, and flush asks SWT to repaint from it. Clicks
 * are hit-tested against the context's render list, so setContext must be called before any click
 * is handled.
 */
package t3.utils.layout;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

import t3.utils.explain.diagram.DiagramContext;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DrawingSurface;
import t3.utils.explain.diagram.swt.elements.InteractiveElement;
import t3.utils.gui.theming.Theme;

/**
 * The SWT surface of a diagram. It keeps the drawn diagram as a picture and paints that on every
 * repaint.
 */
public class Canvas extends org.eclipse.swt.widgets.Canvas implements DrawingSurface {
    private DiagramContext context;
    private Image picture;

    public Canvas(Composite parent) {
        // DOUBLE_BUFFERED keeps the picture from flickering when it is copied on repaint.
        super(parent, SWT.DOUBLE_BUFFERED);
        // Clicks reach handleRightClick and handleDoubleClick through this handler. The diagram
        // test drives them with a button-3 press and a button-1 double click.
        addMouseListener(new ClickHandler(this, this));
        addPaintListener(e -> {
            // Before the first setDiagramSize, or after a size of zero, a paint draws nothing.
            if (picture != null) {
                e.gc.drawImage(picture, 0, 0);
            }
        });
        // A size of zero frees the picture with the canvas.
        addDisposeListener(e -> setDiagramSize(0, 0));
    }

    @Override
    public DiagramContext getContext() {
        return context;
    }

    @Override
    public void setContext(DiagramContext context) {
        this.context = context;
    }

    /**
     * Starts a new picture of the given size; a size of zero leaves none.
     */
    public void setDiagramSize(int width, int height) {
        // The old picture is disposed first, so each call frees the image made by the previous
        // one.
        if (picture != null) {
            picture.dispose();
            picture = null;
        }
        if (width > 0 && height > 0) {
            picture = new Image(getDisplay(), width, height);
            GC gc = new GC(picture);
            // Filled with the theme's secondary background when theming is on at this moment,
            // otherwise white. Turning theming on later does not refill this picture.
            gc.setBackground(Theme.getColor("secondary-background", getDisplay().getSystemColor(SWT.COLOR_WHITE)));
            gc.fillRectangle(0, 0, width, height);
            gc.dispose();
        }
    }

    public void drawImage(Image image, int x, int y) {
        // Draws into the picture, not onto the screen, so nothing shows until flush. The picture
        // must already exist.
        GC gc = new GC(picture);
        gc.drawImage(image, x, y);
        gc.dispose();
    }

    public void flush() {
        // redraw only schedules a paint; the paint listener then copies the picture.
        redraw();
    }

    /**
     * Shows the tooltip of the element under the point as this canvas's tool tip text.
     */
    public void handleRightClick(int x, int y) {
        DiagramElement element = elementAt(x, y);
        // An element without a tooltip leaves whatever tooltip text was set before.
        if (element != null && element.getTooltip() != null) {
            // Title and text are joined by a line break, as in Document count followed by 12345
            // document(s).
            setToolTipText(element.getTooltip().getTitle() + "\n" + element.getTooltip().getText());
        }
    }

    /**
     * On the result reference, hands its QueryResult to the DefaultSelection listeners as the
     * event's data.
     */
    public void handleDoubleClick(int x, int y) {
        DiagramElement element = elementAt(x, y);
        // Other elements, and empty space, send no event.
        if (element instanceof InteractiveElement) {
            Event event = new Event();
            event.data = ((InteractiveElement) element).getResult();
            notifyListeners(SWT.DefaultSelection, event);
        }
    }

    // The last element drawn at the point is the one on top.
    private DiagramElement elementAt(int x, int y) {
        List<DiagramElement> elements = context.getRenderList().getElements();
        // Ranges are half-open: an element from x 10 to right 30 takes x 29 but not x 30, so
        // elements that touch never both claim a point.
        for (int i = elements.size() - 1; i >= 0; i--) {
            DiagramElement e = elements.get(i);
            if (x >= e.getX() && x < e.getRight() && y >= e.getY() && y < e.getBottom()) {
                return e;
            }
        }
        // null when no element covers the point.
        return null;
    }
}
