/*
 * The renderer asks for one of these per element and calls draw on it.
 */
package t3.utils.explain.diagram;

/**
 * Where an element is drawn; draws it there.
 */
public interface ElementBounds {
    void draw(DiagramElement element);
}
