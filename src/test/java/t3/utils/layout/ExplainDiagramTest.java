/*
 * Draws explain diagrams for query results and checks both the laid-out elements and the pixels
 * that reach the screen. Each test gets a fresh instance with its own shell. draw builds a diagram
 * and keeps its canvas and render list; element picks elements by class; screen reads the shown
 * window back; painted paints one node alone onto white. close turns theming off again, because
 * the switch is shared by every test.
 */
package t3.utils.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import t3.utils.explain.ExplainMessage;
import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramContext;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.swt.elements.BoundsElement;
import t3.utils.explain.diagram.swt.elements.CountLabelElement;
import t3.utils.explain.diagram.swt.elements.EmbeddedElement;
import t3.utils.explain.diagram.swt.elements.HeadingElement;
import t3.utils.explain.diagram.swt.elements.InteractiveElement;
import t3.utils.explain.diagram.swt.elements.ShapeElement;
import t3.utils.explain.diagram.swt.elements.TextBlockElement;
import t3.utils.explain.diagram.swt.elements.TextFieldElement;
import t3.utils.explain.diagram.swt.elements.ValueElement;
import t3.utils.gui.theming.Theme;
import t3.utils.gui.theming.ThemeSettings;

/**
 * Jobs of the explain diagram, drawn on a canvas in a window under Xvfb.
 */
class ExplainDiagramTest {
    private static final RGB BLACK = new RGB(0, 0, 0);
    private static final RGB WHITE = new RGB(255, 255, 255);

    private final Display display = Display.getDefault();
    /**
     * JUnit makes a new instance per test, so each test gets its own shell, which close disposes.
     */
    private final Shell shell = new Shell(display);
    private final QueryResult result;
    private Canvas canvas;
    private List<DiagramElement> elements;

    ExplainDiagramTest() {
        shell.setLayout(new FillLayout());
        shell.setSize(400, 120);
        // A result reporting 12345 documents, used by the count, tooltip and selection checks.
        result = new QueryResult(12345);
    }

    @AfterEach
    void close() {
        ThemeSettings.INSTANCE.setThemingEnabled(false);
        // Disposing the shell disposes the canvas too, whose dispose listener frees its picture.
        shell.dispose();
    }

    private void draw(QueryResult queryResult, boolean failure) {
        DiagramContext context = new DiagramContext(new ExplainMessage(queryResult, failure));
        // Each call builds a new canvas in the same shell and replaces the kept render list.
        canvas = (Canvas) new ElementFactory(context).draw(shell);
        elements = context.getRenderList().getElements();
    }

    private <T> T element(Class<T> type) {
        // Gives the first element of the class in drawing order, or null, since type.cast lets
        // null through.
        return type.cast(elements.stream().filter(type::isInstance).findFirst().orElse(null));
    }

    // What the window shows, read back from the screen.
    private ImageData screen() {
        shell.open();
        // Pumps pending events and updates for twenty rounds so the open window has painted before
        // it is read.
        for (int i = 0; i < 20; i++) {
            while (display.readAndDispatch()) {
                // drain
            }
            display.update();
        }
        Image image = new Image(display, canvas.getSize().x, canvas.getSize().y);
        GC gc = new GC(canvas);
        // Copies what the canvas shows on screen, not its off-screen picture, so the real paint is
        // checked.
        gc.copyArea(image, 0, 0);
        gc.dispose();
        ImageData data = image.getImageData();
        // The ImageData stays usable after its image is disposed.
        image.dispose();
        return data;
    }

    private static RGB pixel(ImageData data, int x, int y) {
        return data.palette.getRGB(data.getPixel(x, y));
    }

    // What the node paints, on a white background.
    private static ImageData painted(LayoutNode node) {
        // Sized to the node and filled white first, so any non-white pixel is the node's own
        // paint.
        Image image = new Image(Display.getDefault(), node.getWidth(), node.getHeight());
        GC gc = new GC(image);
        gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        gc.fillRectangle(0, 0, node.getWidth(), node.getHeight());
        node.paint(gc);
        gc.dispose();
        ImageData data = image.getImageData();
        image.dispose();
        return data;
    }

    private static boolean hasInk(ImageData data) {
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                if (!pixel(data, x, y).equals(WHITE)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void rendersTheQueryResult() {
        draw(result, false);
        HeadingElement title = element(HeadingElement.class);
        ShapeElement line = element(ShapeElement.class);
        CountLabelElement count = element(CountLabelElement.class);
        InteractiveElement reference = element(InteractiveElement.class);
        assertEquals("Result", title.getText());
        // The line starts where the title ends, and the count label ends one character width short
        // of the line's end.
        assertEquals(title.getRight(), line.getX());
        assertEquals(5, line.getLineWidth());
        assertEquals(SWT.LINE_SOLID, line.getLineStyle());
        assertEquals(12345, count.getCount());
        assertEquals(line.getRight() - title.getCharWidth(), count.getRight());
        // The count label overlaps the title's rows and starts above the line.
        assertTrue(count.getBottom() > title.getY() && count.getY() < line.getY());
        assertEquals("Document count", count.getTooltip().getTitle());
        assertEquals("12345 document(s)", count.getTooltip().getText());
        assertEquals(line.getRight(), reference.getX());
        assertSame(result, reference.getResult());
        assertEquals(reference.getRight(), element(TextFieldElement.class).getX());

        ImageData screen = screen();
        // Checks the middle column of the line: its 5 rows are black, and the rows just above and
        // below stay white.
        int middle = (line.getX() + line.getRight()) / 2;
        for (int y = line.getY(); y < line.getY() + 5; y++) {
            assertEquals(BLACK, pixel(screen, middle, y));
        }
        assertEquals(WHITE, pixel(screen, middle, line.getY() + 5));
        assertEquals(WHITE, pixel(screen, middle, line.getY() - 1));

        // A failure message changes the heading from Result to Failure.
        draw(result, true);
        assertEquals("Failure", element(HeadingElement.class).getText());
        draw(new QueryResult(0), false);
        assertEquals(SWT.LINE_DASH, element(ShapeElement.class).getLineStyle());
        assertEquals(1, element(ShapeElement.class).getLineWidth());
        assertEquals(0, element(CountLabelElement.class).getCount());
        draw(new QueryResult(-1), false);
        // A count of -1 leaves out the count label.
        assertNull(element(CountLabelElement.class));
    }

    private void click(int type, int button, DiagramElement on) {
        Event event = new Event();
        event.button = button;
        // Aims at the element's middle using integer division: x 10 and right 31 give 20.
        event.x = (on.getX() + on.getRight()) / 2;
        event.y = (on.getY() + on.getBottom()) / 2;
        canvas.notifyListeners(type, event);
    }

    @Test
    void handsClicksOn() {
        draw(result, false);
        List<Object> opened = new ArrayList<>();
        canvas.addListener(SWT.DefaultSelection, e -> opened.add(e.data));

        // The heading has no tooltip and is not the result reference, so neither click changes
        // anything.
        click(SWT.MouseDown, 3, element(HeadingElement.class));
        click(SWT.MouseDoubleClick, 1, element(HeadingElement.class));
        assertNull(canvas.getToolTipText());
        assertEquals(List.of(), opened);

        click(SWT.MouseDown, 3, element(CountLabelElement.class));
        // A right click on the count label shows its tooltip title and text on two lines.
        assertEquals("Document count\n12345 document(s)", canvas.getToolTipText());
        click(SWT.MouseDoubleClick, 1, element(InteractiveElement.class));
        // The double click hands the very same QueryResult to the DefaultSelection listener.
        assertEquals(List.of(result), opened);
    }

    @Test
    void laysOutABox() {
        // A context with no message is enough to lay out and paint single elements.
        ElementFactory factory = new ElementFactory(new DiagramContext(null));
        factory.createCanvas(shell);
        BoundsElement box = factory.createBounds(null);
        TextFieldElement narrow = box.addTextField("ab");
        TextFieldElement wide = box.addTextField("abcdefgh");
        // Stacks the wide field under the narrow one, so the content is as wide as the wide field
        // and as tall as both fields together.
        wide.setY(narrow.getBottom());
        int content = wide.getWidth();
        int height = wide.getBottom();

        // With 0 asked for, the box takes its content width plus two character widths on each
        // side, and half a character height above and below. With 8-pixel characters and 64 pixels
        // of content, it is 96 wide.
        box.layoutBox(0);
        int charWidth = box.getCharWidth();
        int padding = box.getCharHeight() / 2;
        assertEquals(content + 4 * charWidth, box.getWidth());
        assertEquals(height + 2 * padding, box.getHeight());
        assertEquals(padding, narrow.getY());
        // The narrower field is centred: a field 16 pixels wide in a 96-pixel box gives x 40.
        assertEquals((box.getWidth() - narrow.getWidth()) / 2, narrow.getX());
        assertEquals(2 * charWidth, wide.getX());
        // A larger width asked for wins over the content width.
        box.layoutBox(1000);
        assertEquals(1000, box.getWidth());

        ImageData border = painted(box);
        // The border is drawn on the outermost pixels, and the inside stays white.
        assertEquals(BLACK, pixel(border, 0, 0));
        assertEquals(BLACK, pixel(border, box.getWidth() - 1, box.getHeight() - 1));
        assertEquals(WHITE, pixel(border, 1, 1));
    }

    @Test
    void sizesAndPaintsTheOtherElements() {
        ElementFactory factory = new ElementFactory(new DiagramContext(null));
        factory.createCanvas(shell);
        BoundsElement owner = factory.createBounds(null);

        TextBlockElement block = owner.addTextBlock("one\ntwo");
        // The block is one character height tall per line.
        assertEquals(2 * block.getCharHeight(), block.getHeight());
        ValueElement value = owner.addLongValue(42);
        // The value is one character width wide per digit of 42.
        assertEquals(2 * value.getCharWidth(), value.getWidth());
        TextFieldElement field = owner.addTextField("abc");
        assertEquals(3 * field.getCharWidth(), field.getWidth());
        EmbeddedElement embedded = owner.addEmbedded((gc, w, h) -> {
            gc.setBackground(gc.getForeground());
            // Paints the left half with the foreground colour. w / 2 is 15 for a width of 30, so
            // columns 0 to 14 are filled.
            gc.fillRectangle(0, 0, w / 2, h);
        }, 30, 20);
        assertEquals(30, embedded.getWidth());
        assertEquals(20, embedded.getHeight());
        // Children come back in the order they were added.
        assertEquals(List.of(block, value, field, embedded), owner.getChildren());

        assertTrue(hasInk(painted(block)) && hasInk(painted(value)) && hasInk(painted(field)));
        ImageData content = painted(embedded);
        // Column 14 is the last filled one, and column 15 the first left white.
        assertEquals(BLACK, pixel(content, 14, 10));
        assertEquals(WHITE, pixel(content, 15, 10));
    }

    @Test
    void takesColoursFromTheThemeWhenOn() {
        draw(result, false);
        HeadingElement title = element(HeadingElement.class);
        // With theming off, the heading uses the white fallback.
        assertEquals(WHITE, title.getBackgroundColor().getRGB());
        ThemeSettings.INSTANCE.setThemingEnabled(true);
        // The colour is read when asked for, so switching theming on gives the very Color the
        // theme holds, without redrawing.
        assertSame(Theme.lookupColor("secondary-background"), title.getBackgroundColor());
        // Redrawn so the canvas background is filled with the theme colour as well.
        draw(result, false);
        ImageData screen = screen();
        ShapeElement line = element(ShapeElement.class);
        // The line is drawn in the theme's text colour, and the canvas around it in the secondary
        // background.
        assertEquals(Theme.lookupColor("text").getRGB(), pixel(screen, line.getX() + 10, line.getY() + 2));
        assertEquals(Theme.lookupColor("secondary-background").getRGB(), pixel(screen, line.getX() + 10, line.getY() - 1));
    }
}
