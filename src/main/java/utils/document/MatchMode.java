/*
 * Three ways a search or compare can treat array contents, chosen through
 * SearchOptions.getArrayMode.
 */
package utils.document;

/**
 * How arrays are matched in a search or compare.
 */
public enum MatchMode {
    EXACT,
    ANY_ORDER,
    SUBSET
}
