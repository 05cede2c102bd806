/*
 * Turns a path into an absolute one against the working directory and drops its . and .. steps, so
 * scripts/../q.js becomes q.js under the working directory.
 */
package t3.utils.file.path;

import java.nio.file.Path;

/**
 * Resolves file paths.
 */
public class PathResolver {
    /**
     * The path made absolute and normalized.
     */
    public static Path resolve(Path path) {
        return path.toAbsolutePath().normalize();
    }
}
