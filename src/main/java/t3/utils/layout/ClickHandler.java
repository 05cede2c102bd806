/*
 * Forwards right-button presses and left-button double clicks on a composite to the target Canvas.
 * The position is converted to display coordinates and back into the composite's own coordinates
 * before it is passed on.
 */
package t3.utils.layout;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class ClickHandler extends MouseAdapter {
    final Canvas target;
    final Composite composite;

    ClickHandler(Canvas target, Composite composite) {
        this.target = target;
        this.composite = composite;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // SWT numbers the right mouse button 3, and every other press is ignored.
        if(e.button == 3) {
            Point d = composite.toDisplay(e.x, e.y);
            Point c = composite.toControl(d);
            target.handleRightClick(
                c.x,
                c.y);
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // Only left-button double clicks, button 1 in SWT, are forwarded.
        if(e.button == 1) {
            Point d = composite.toDisplay(e.x, e.y);
            Point c = composite.toControl(d);
            target.handleDoubleClick(
                c.x,
                c.y);
        }

    }
}
