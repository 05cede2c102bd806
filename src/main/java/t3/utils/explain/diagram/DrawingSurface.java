/*
 * A surface carries its own context, which DiagramFactory.register sets.
 */
package t3.utils.explain.diagram;

/**
 * What a diagram is drawn on.
 */
public interface DrawingSurface {
    DiagramContext getContext();

    void setContext(DiagramContext context);
}
