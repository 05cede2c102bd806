/*
 * A painter that draws into a GC within the width and height it is given.
 */
package t3.utils.explain;

import org.eclipse.swt.graphics.GC;

/**
 * Content that paints itself into the size that its element was given.
 */
public interface EmbeddedContent {
    void paint(GC gc, int width, int height);
}
