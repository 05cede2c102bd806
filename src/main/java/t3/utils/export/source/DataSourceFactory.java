/*
 * Rebuilds a DataSource from a saved map by its type. A COLLECTION map supplies the connection id
 * as UUID text, plus the database and collection names.
 */
package t3.utils.export.source;

import java.util.Map;
import java.util.UUID;

/**
 * Rebuilds data sources from the maps that their toMap writes.
 */
public class DataSourceFactory {
    public static DataSource create(DataSourceType type, Map map) {
        return switch (type) {
            // UUID.fromString throws when connectionId is missing or is not UUID text. Absent
            // database or collection keys just become null.
            case COLLECTION -> new DataSource(UUID.fromString((String) map.get("connectionId")),
                (String) map.get("database"), (String) map.get("collection"));
        };
    }
}
