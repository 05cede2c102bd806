/*
 * Shared state for one diagram, passed to every part. The message is fixed at construction. The
 * factory, surface and render list start as null and are filled by the package-private setters,
 * which DiagramFactory calls from its constructor and from register, so they read as null until
 * those steps have run.
 */
package t3.utils.explain.diagram;

import t3.utils.explain.ExplainMessage;

/**
 * One diagram: its message, and the factory, surface and render list that draw it.
 */
public class DiagramContext {
    private final ExplainMessage message;
    private DiagramFactory factory;
    private DrawingSurface surface;
    private RenderList renderList;

    public DiagramContext(ExplainMessage message) {
        this.message = message;
    }

    public ExplainMessage getMessage() {
        return message;
    }

    public DiagramFactory getFactory() {
        return factory;
    }

    void setFactory(DiagramFactory factory) {
        this.factory = factory;
    }

    public DrawingSurface getSurface() {
        return surface;
    }

    void setSurface(DrawingSurface surface) {
        this.surface = surface;
    }

    public RenderList getRenderList() {
        return renderList;
    }

    void setRenderList(RenderList renderList) {
        this.renderList = renderList;
    }
}
