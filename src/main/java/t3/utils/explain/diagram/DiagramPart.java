/*
 * The base of the builder, renderer and elements. Its context stays null until
 * DiagramFactory.register sets it.
 */
package t3.utils.explain.diagram;

/**
 * A part of a diagram, which its factory hands the diagram's context.
 */
public abstract class DiagramPart {
    private DiagramContext context;

    public DiagramContext getContext() {
        return context;
    }

    void setContext(DiagramContext context) {
        this.context = context;
    }
}
