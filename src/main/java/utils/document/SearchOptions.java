/*
 * Read by searches and compares: how arrays are matched, and the isSubs flag.
 */
package utils.document;

/**
 * Options of a search or compare.
 */
public interface SearchOptions {
    MatchMode getArrayMode();

    boolean isSubs();
}
