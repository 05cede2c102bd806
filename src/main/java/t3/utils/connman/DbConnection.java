/*
 * An immutable pair of a connection id, which the registry uses as its key, and the name shown for
 * that connection.
 */
package t3.utils.connman;

import java.util.UUID;

/**
 * A saved connection.
 */
public class DbConnection {
    private final UUID id;
    private final String displayName;

    public DbConnection(UUID id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public UUID getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
