/*
 * Subclasses place the diagram's elements and add them to the given list.
 */
package t3.utils.explain.diagram;

/**
 * Lays out a diagram's elements into its render list.
 */
public abstract class DiagramBuilder extends DiagramPart {
    public abstract void build(RenderList renderList);
}
