/*
 * The renderer draws each listed element and then, recursively, its children.
 */
package t3.utils.explain.diagram;

import java.util.List;

/**
 * The elements that a diagram draws, in drawing order.
 */
public interface RenderList {
    void add(DiagramElement element);

    List<DiagramElement> getElements();
}
