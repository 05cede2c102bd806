/*
 * Wraps a storage container together with a validity status. The map form holds the container and,
 * only for an invalid target, the rejected path; fromMap treats that entry's presence as the
 * invalid flag, so a round trip keeps both. Equality and hashing use only the container.
 */
package t3.dataman.gui.intellishell.job;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import t3.utils.export.StorageContainer;

/**
 * Target of an IntelliShell job unit, backed by a storage container
 */
public class ScriptTarget {
    /**
     * Starts valid; the field is final, so the same status object is kept and only its contents
     * change.
     */
    private final PathStatus XW = PathStatus.createValid();
    private StorageContainer XX;

    public ScriptTarget(StorageContainer container) {
        this.XX = container;
    }

    public StorageContainer getContainer() {
        return this.XX;
    }

    public String getContainerType() {
        return this.XX.getType();
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("container", this.XX.toMap());
        // For example, a target marked invalid with path "x" writes "invalidPath" = "x", and a
        // valid target writes no such key.
        if (!this.isValid()) {
            map.put("invalidPath", this.getInvalidPath());
        }

        return map;
    }

    public static ScriptTarget fromMap(Map map) {
        ScriptTarget target = new ScriptTarget(StorageContainer.fromMap((Map) map.get("container")));
        if (null != map.get("invalidPath")) {
            target.setInvalidPath((String) map.get("invalidPath"));
            target.setValid(false);
        }

        return target;
    }

    /**
     * Two targets with equal containers are equal even when only one of them is invalid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            ScriptTarget that = (ScriptTarget) o;
            return Objects.equals(this.XX, that.XX);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.XX);
    }

    /**
     * ScriptJobUnit.setTarget uses this text as the unit's target file path.
     */
    public String describe() {
        return this.XX.toString();
    }

    public void setValid(boolean valid) {
        this.XW.setValid(valid);
    }

    public void setInvalidPath(String invalidPath) {
        this.XW.setInvalidPath(invalidPath);
    }

    public boolean isValid() {
        return this.XW.isValid();
    }

    public String getInvalidPath() {
        return this.XW.getInvalidPath();
    }
}
