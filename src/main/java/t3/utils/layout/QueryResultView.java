/*
 * Builds the result row of a query explanation into the render list. The row holds a Failure or
 * Result heading, a line after it styled by the document count, a reference to the result, an
 * optional count label over the line and a trailing text field. Positions are multiples of the
 * shared character size, and each element is placed relative to one built before it, so the order
 * of steps matters. The LayoutNode methods here are stubs, so the elements it creates have a null
 * owner and reach the diagram only through renderList.add.
 */
package t3.utils.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

import t3.utils.explain.ExplainMessage;
import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramBuilder;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramPoint;
import t3.utils.explain.diagram.RenderList;
import t3.utils.explain.diagram.Tooltip;
import t3.utils.explain.diagram.swt.elements.CountLabelElement;
import t3.utils.explain.diagram.swt.elements.HeadingElement;
import t3.utils.explain.diagram.swt.elements.InteractiveElement;
import t3.utils.explain.diagram.swt.elements.ShapeElement;
import t3.utils.explain.diagram.swt.elements.TextFieldElement;
import t3.utils.gui.theming.Theme;

/**
 * Lays out the result part of a query explanation: a heading, the result line,
 * the document count and a reference to the result.
 */
public class QueryResultView extends DiagramBuilder implements LayoutNode {
    @Override
    public void build(RenderList renderList) {
        ExplainMessage msg = getContext().getMessage();
        QueryResult result = msg.getQueryResult();
        long dCount = result.getDocumentCount();
        // With an 8x16 character, the heading sits at x = 16, y = 16.
        int headerLineY = getCharHeight();
        int headerColumnX = 2 * getCharWidth();

        HeadingElement title = addHeading(msg.isFailure()
            ? "Failure" : "Result");
        title.setY(headerLineY);
        title.setX(headerColumnX);

        renderList.add(title);

        // The line is ten characters long, 80 pixels at width 8, and its points run from the right
        // end to the left end.
        ShapeElement resultLine = addSizedShape(dCount,
            new DiagramPoint(getCharWidth() * 10, 0),
            new DiagramPoint(0, 0)
        );
        // Raising the line by half its width centers the stroke on the row one character below the
        // heading's top. With a line width of 5, integer 5/2 is 2, so y = 16 + 16 - 2 = 30.
        resultLine.setY(title.getY() + getCharHeight() - resultLine.getLineWidth() / 2);
        resultLine.setX(title.getRight());
        resultLine.setTooltip(new Tooltip("Query result",
            "The produced documents are returned as a result of the query"));
        renderList.add(resultLine);

        InteractiveElement resultRef = addInteractive(result);
        resultRef.setY(title.getY());
        resultRef.setX(resultLine.getRight());
        renderList.add(resultRef);

        // A negative count skips the label, but the line above is still drawn for it.
        if(dCount >= 0) {
            CountLabelElement cl = addCountLabel(dCount);
            cl.setTooltip(new Tooltip("Document count",
                String.format("%d document(s)", dCount)));
            // Right-aligns the label one character short of the line's end: a line ending at 200
            // with a 40-wide label gives x = 200 - 40 - 8 = 152.
            cl.setX(resultLine.getRight() - cl.getWidth() - getCharWidth());
            cl.setY(title.getY() - resultLine.getStrokeExtent() / 2);
            renderList.add(cl);
        }
        TextFieldElement arrow = addTextField("  ");

        arrow.setX(resultRef.getRight());
        arrow.setY(resultRef.getBottom());
        renderList.add(arrow);
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight() {
        return -1;
    }

    @Override
    public void paint(GC gc) {

    }

    @Override
    public DiagramElement getOwner() {
        return null;
    }

    /**
     * addChild discards its argument and getElement returns null, so every add helper used here
     * creates its element with a null owner.
     */
    @Override
    public void addChild(DiagramElement c) {

    }

    @Override
    public DiagramElement getElement() {
        return null;
    }

    /**
     * Adds a fixed set of sample lines of both line widths.
     */
    private void addSampleShapes(RenderList renderList) {
        // The four width-1 polylines mark the corners of the square from 25 to 275 on both axes.
        // Each is placed at 25 or 225, and its 50-pixel points bend toward the inside.
        Color textColor = Theme.getColor(
            "text",
            Display.getCurrent().getSystemColor(SWT.COLOR_BLACK)
        );

        ShapeElement shape = addShape(1,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(0, 50),
            new DiagramPoint(0, 0),
            new DiagramPoint(50, 0)
        );
        shape.setX(25);
        shape.setY(25);
        renderList.add(shape);
        shape = addShape(1,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(0, 0),
            new DiagramPoint(50, 0),
            new DiagramPoint(50, 50)
        );

        shape.setX(225);
        shape.setY(25);
        renderList.add(shape);
        shape = addShape(1,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(50, 0),
            new DiagramPoint(50, 50),
            new DiagramPoint(0, 50)
        );
        shape.setX(225);
        shape.setY(225);
        renderList.add(shape);
        shape = addShape(1,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(50, 50),
            new DiagramPoint(0, 50),
            new DiagramPoint(0, 0)
        );
        shape.setX(25);
        shape.setY(225);
        renderList.add(shape);

        // The next four shapes are single 50-pixel segments with a line width of 5, placed
        // between the corners.
        shape = addShape(5,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(0, 50),
            new DiagramPoint(0, 0)
        );
        // Each thick segment starts at 150, the midpoint of its edge, and runs 50 pixels inward at
        // right angles to that edge.
        shape.setX(150);
        shape.setY(25);
        renderList.add(shape);

        shape = addShape(5,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(0, 0),
            new DiagramPoint(50, 0)
        );
        shape.setX(225);
        shape.setY(150);
        renderList.add(shape);

        shape = addShape(5,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(0, 0),
            new DiagramPoint(0, 50)
        );
        shape.setX(150);
        shape.setY(225);
        renderList.add(shape);

        shape = addShape(5,
            textColor,
            SWT.LINE_SOLID,
            new DiagramPoint(50, 0),
            new DiagramPoint(0, 0)
        );
        shape.setX(25);
        shape.setY(150);
        renderList.add(shape);
    }

}
