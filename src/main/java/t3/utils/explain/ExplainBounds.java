package t3.utils.explain;

/**
 * A part of an explain result that a bounds element frames.
 */
public interface ExplainBounds {
}
