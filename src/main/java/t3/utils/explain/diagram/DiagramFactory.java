/*
 * Drives one diagram. The factory links itself to a context, creates every part through abstract
 * hooks, and register ties each new part to that context. draw runs the fixed sequence of canvas,
 * render list, builder and renderer. The renderer finds the list it walks through the context, so
 * parts must be registered before render runs.
 */
package t3.utils.explain.diagram;

import org.eclipse.swt.widgets.Composite;

import t3.utils.explain.diagram.base.AbstractBoundsElement;
import t3.utils.explain.diagram.base.AbstractCountLabel;
import t3.utils.explain.diagram.base.AbstractEmbedded;
import t3.utils.explain.diagram.base.AbstractHeading;
import t3.utils.explain.diagram.base.AbstractInteractive;
import t3.utils.explain.diagram.base.AbstractShape;
import t3.utils.explain.diagram.base.AbstractTextBlock;
import t3.utils.explain.diagram.base.AbstractTextField;
import t3.utils.explain.diagram.base.AbstractValue;

/**
 * Creates the parts of one diagram and draws it.
 */
public abstract class DiagramFactory {
    private final DiagramContext context;

    protected DiagramFactory(DiagramContext context) {
        this.context = context;
        // From this point on, the context's getFactory returns this factory.
        context.setFactory(this);
    }

    /**
     * Joins a new part to the diagram and returns the part itself.
     */
    public Object register(Object part) {
        if (part instanceof DiagramPart) {
            ((DiagramPart) part).setContext(context);
        }
        // A surface is an interface rather than a DiagramPart, so it gets the context separately
        // and becomes the context's surface. Registering a second surface replaces the first.
        if (part instanceof DrawingSurface) {
            ((DrawingSurface) part).setContext(context);
            context.setSurface((DrawingSurface) part);
        }
        if (part instanceof RenderList) {
            // DiagramRenderer.render reads the list back from the context, so if no render list is
            // ever registered, the context's list stays null.
            context.setRenderList((RenderList) part);
        }
        return part;
    }

    /**
     * The surface comes first, since the builder measures text on it.
     */
    public DrawingSurface draw(Composite parent) {
        DrawingSurface surface = createCanvas(parent);
        RenderList renderList = createRenderList();
        createBuilder().build(renderList);
        // The renderer runs last, after the builder has filled the list that the renderer will
        // walk.
        createRenderer().render();
        return surface;
    }

    public abstract AbstractBoundsElement newBoundsElement(DiagramElement owner);

    public abstract AbstractHeading newHeading(DiagramElement owner);

    public abstract AbstractInteractive newInteractive(DiagramElement owner);

    public abstract AbstractTextField newTextField(DiagramElement owner);

    public abstract AbstractEmbedded newEmbedded(DiagramElement owner);

    public abstract AbstractTextBlock newTextBlock(DiagramElement owner);

    public abstract AbstractValue newValue(DiagramElement owner);

    public abstract AbstractCountLabel newCountLabel(DiagramElement owner);

    public abstract AbstractShape newShape(DiagramElement owner);

    public abstract RenderList createRenderList();

    public abstract DiagramRenderer createRenderer();

    public abstract DiagramBuilder createBuilder();

    public abstract DrawingSurface createCanvas(Composite parent);
}
