/*
 * A function that matches a search string against a text and returns its result as an Object.
 */
package utils.document;

/**
 * Matches a search query against a text.
 */
@FunctionalInterface
public interface TextMatcher {
    Object apply(String search, String text);
}
