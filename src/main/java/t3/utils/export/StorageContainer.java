/*
 * A value object naming where output goes: a storage type and a path. toMap and fromMap convert it
 * to and from a map with "type" and "path" keys. Equality and the hash use both fields, so a
 * container rebuilt from its map equals the one it came from.
 */
package t3.utils.export;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A file path in a kind of storage, where a job writes its output.
 */
public class StorageContainer {
    private final String type;
    private final String path;

    public StorageContainer(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("type", type);
        map.put("path", path);
        return map;
    }

    public static StorageContainer fromMap(Map map) {
        // A missing key gives a null field, and a value that is not a String throws
        // ClassCastException.
        return new StorageContainer((String) map.get("type"), (String) map.get("path"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            StorageContainer that = (StorageContainer) o;
            return Objects.equals(type, that.type) && Objects.equals(path, that.path);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, path);
    }

    @Override
    public String toString() {
        // Returns only the path, without the type.
        return path;
    }
}
