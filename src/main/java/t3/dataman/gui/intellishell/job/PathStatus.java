/*
 * Tracks whether a target path is valid and, when it is not, which path was rejected; ScriptTarget
 * owns one instance and reads and sets it only through its own methods.
 */
package t3.dataman.gui.intellishell.job;

import java.util.Optional;

/**
 * Validity state of a target path, holding the rejected path when it is invalid
 */
public class PathStatus {
    public Optional<String> XY;
    /**
     * Volatile, so a change made by setValid on one thread is seen by isValid on another.
     */
    private volatile boolean XZ;

    public static PathStatus createValid() {
        return new PathStatus(true, Optional.empty());
    }

    public PathStatus(Boolean valid, Optional<String> invalidPath) {
        this.XZ = valid;
        this.XY = invalidPath;
    }

    public boolean isValid() {
        return this.XZ;
    }

    public void setValid(Boolean valid) {
        this.XZ = valid;
    }

    public void setInvalidPath(String invalidPath) {
        this.XY = Optional.ofNullable(invalidPath);
    }

    /**
     * An empty value, from createValid or from a null passed to setInvalidPath, comes back as "".
     */
    public String getInvalidPath() {
        return XY.orElse("");
    }
}
