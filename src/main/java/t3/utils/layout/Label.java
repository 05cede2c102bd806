/*
 * Collects a diagram's elements in drawing order and reports the size needed to hold them all,
 * which is the furthest right and bottom edge of any element.
 */
package t3.utils.layout;

import java.util.ArrayList;
import java.util.List;

import t3.utils.explain.diagram.DiagramElement;
import t3.utils.explain.diagram.RenderList;

/**
 * The render list of a diagram on a {@link Canvas}; its size covers every element added.
 */
public class Label implements RenderList {
    private final List<DiagramElement> elements = new ArrayList<>();

    @Override
    public void add(DiagramElement element) {
        elements.add(element);
    }

    @Override
    public List<DiagramElement> getElements() {
        // Returns the list itself, not a copy, so later adds appear in it.
        return elements;
    }

    public int getWidth() {
        // Gives 0 when empty; elements with right edges 40 and 120 give 120. Left edges are not
        // subtracted, so space left of the first element is counted.
        return elements.stream().mapToInt(DiagramElement::getRight).max().orElse(0);
    }

    public int getHeight() {
        return elements.stream().mapToInt(DiagramElement::getBottom).max().orElse(0);
    }
}
