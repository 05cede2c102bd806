/*
 * Supplies the SWT-backed objects of a diagram: each creation method builds one concrete element,
 * canvas, renderer or builder and passes it through the inherited register call before returning
 * it. The overrides of the base factory's abstract methods delegate to these typed methods.
 * Generic diagram code therefore receives base types, while layout code that calls this factory
 * directly keeps the concrete SWT classes. Other layout types depend on this pairing and cast what
 * the context returns: LayoutNode casts the factory to ElementFactory, and ImageRenderer casts the
 * render list to Label and the surface to Canvas.
 */
package t3.utils.layout;

import org.eclipse.swt.widgets.Composite;

import t3.utils.explain.diagram.DiagramBuilder;
import t3.utils.explain.diagram.DiagramContext;
import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.DiagramFactory;
import t3.utils.explain.diagram.DiagramRenderer;
import t3.utils.explain.diagram.DrawingSurface;
import t3.utils.explain.diagram.RenderList;
import t3.utils.explain.diagram.base.AbstractBoundsElement;
import t3.utils.explain.diagram.base.AbstractCountLabel;
import t3.utils.explain.diagram.base.AbstractEmbedded;
import t3.utils.explain.diagram.base.AbstractHeading;
import t3.utils.explain.diagram.base.AbstractInteractive;
import t3.utils.explain.diagram.base.AbstractShape;
import t3.utils.explain.diagram.base.AbstractTextBlock;
import t3.utils.explain.diagram.base.AbstractTextField;
import t3.utils.explain.diagram.base.AbstractValue;
import t3.utils.explain.diagram.swt.elements.BoundsElement;
import t3.utils.explain.diagram.swt.elements.CountLabelElement;
import t3.utils.explain.diagram.swt.elements.EmbeddedElement;
import t3.utils.explain.diagram.swt.elements.HeadingElement;
import t3.utils.explain.diagram.swt.elements.InteractiveElement;
import t3.utils.explain.diagram.swt.elements.ShapeElement;
import t3.utils.explain.diagram.swt.elements.TextBlockElement;
import t3.utils.explain.diagram.swt.elements.TextFieldElement;
import t3.utils.explain.diagram.swt.elements.ValueElement;

/**
 * The context given to the constructor goes straight to DiagramFactory, and this class keeps no
 * state of its own.
 */
public class ElementFactory extends DiagramFactory {
    public ElementFactory(DiagramContext context) {
        super(context);
    }

    /**
     * Each cast in these methods assumes register returns an object of the type it was given. If
     * it returned anything else, the cast would throw ClassCastException.
     */
    public Canvas newCanvas(Composite parent) {
        return (Canvas) register(new Canvas(parent));
    }

    public ImageRenderer newRenderer() {
        return (ImageRenderer) register(new ImageRenderer());
    }

    public Label newLabel() {
        return (Label) register(new Label());
    }

    public QueryResultView newResultView() {
        return (QueryResultView) register(new QueryResultView());
    }

    /**
     * Element creators take the owner the new element belongs to, and LayoutNode's add methods
     * pass their own getElement() here.
     */
    public ShapeElement createShape(DiagramElement owner) {
        return (ShapeElement) register(new ShapeElement(owner));
    }

    public CountLabelElement createCountPanel(DiagramElement owner) {
        return (CountLabelElement) register(new CountLabelElement(owner));
    }

    public ValueElement createValueView(DiagramElement owner) {
        return (ValueElement) register(new ValueElement(owner));
    }

    public TextBlockElement createTextBlock(DiagramElement owner) {
        return (TextBlockElement) register(new TextBlockElement(owner));
    }

    public EmbeddedElement createEmbedded(DiagramElement owner) {
        return (EmbeddedElement) register(new EmbeddedElement(owner));
    }

    public TextFieldElement createTextField(DiagramElement owner) {
        return (TextFieldElement) register(new TextFieldElement(owner));
    }

    public InteractiveElement createInteractive(DiagramElement owner) {
        return (InteractiveElement) register(new InteractiveElement(owner));
    }

    public HeadingElement createHeading(DiagramElement owner) {
        return (HeadingElement) register(new HeadingElement(owner));
    }

    public BoundsElement createBounds(DiagramElement owner) {
        return (BoundsElement) register(new BoundsElement(owner));
    }

    /**
     * Each override returns exactly what the matching create method builds. An element requested
     * through the base API is therefore registered the same way as one requested directly.
     */
    @Override
    public AbstractBoundsElement newBoundsElement(DiagramElement e) {
        return createBounds(e);
    }

    @Override
    public AbstractHeading newHeading(DiagramElement e) {
        return createHeading(e);
    }

    @Override
    public AbstractInteractive newInteractive(DiagramElement e) {
        return createInteractive(e);
    }

    @Override
    public AbstractTextField newTextField(DiagramElement e) {
        return createTextField(e);
    }

    @Override
    public AbstractEmbedded newEmbedded(DiagramElement e) {
        return createEmbedded(e);
    }

    @Override
    public AbstractTextBlock newTextBlock(DiagramElement e) {
        return createTextBlock(e);
    }

    @Override
    public AbstractValue newValue(DiagramElement e) {
        return createValueView(e);
    }

    @Override
    public AbstractCountLabel newCountLabel(DiagramElement e) {
        return createCountPanel(e);
    }

    @Override
    public AbstractShape newShape(DiagramElement e) {
        return createShape(e);
    }

    /**
     * The render list is a Label, and ImageRenderer.startRendering later reads its width and
     * height as the canvas's diagram size.
     */
    @Override
    public RenderList createRenderList() {
        return newLabel();
    }

    @Override
    public DiagramRenderer createRenderer() {
        return newRenderer();
    }

    /**
     * The builder is a QueryResultView, so this factory's builder lays out the query result row.
     */
    @Override
    public DiagramBuilder createBuilder() {
        return newResultView();
    }

    /**
     * The drawing surface is a Canvas created under the given parent composite, and the getCanvas
     * methods in LayoutNode and ImageRenderer cast back to it.
     */
    @Override
    public DrawingSurface createCanvas(Composite parent) {
        return newCanvas(parent);
    }

}
