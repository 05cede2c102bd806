/*
 * An immutable title and text pair that a diagram element may carry. An element's tooltip is null
 * until one is set.
 */
package t3.utils.explain.diagram;

/**
 * The title and text that an element shows on request.
 */
public class Tooltip {
    private final String title;
    private final String text;

    public Tooltip(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
