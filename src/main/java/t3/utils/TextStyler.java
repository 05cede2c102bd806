/*
 * Static helpers that find every match of a string in a text, and that wrap text in a StyledString
 * whose foreground comes from the JFace colour registry with no background.
 */
package t3.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.viewers.StyledString;

/**
 * Finds and styles pieces of text.
 */
public class TextStyler {
    /**
     * Every occurrence of search in text, as a Pair of start and exclusive end offsets.
     */
    public static List<Pair<Integer, Integer>> findOccurrences(String text, String search) {
        List<Pair<Integer, Integer>> ranges = new ArrayList<>();
        // Each search restarts one character past the last match, so matches may overlap: "aa" in
        // "aaa" gives (0,2) and (1,3).
        for (int i = text.indexOf(search); i >= 0; i = text.indexOf(search, i + 1)) {
            ranges.add(new Pair<>(i, i + search.length()));
        }
        return ranges;
    }

    /**
     * The text styled with the colour that JFace's colour registry holds under the style name.
     */
    public static StyledString styled(String text, String style) {
        return new StyledString(text, StyledString.createColorRegistryStyler(style, null));
    }
}
