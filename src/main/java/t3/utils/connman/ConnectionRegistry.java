/*
 * A single shared registry, created eagerly, that maps connection ids to connections so code
 * anywhere in the program can look them up.
 */
package t3.utils.connman;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The program's saved connections, by id.
 */
public class ConnectionRegistry {
    private static final ConnectionRegistry INSTANCE = new ConnectionRegistry();

    /**
     * A ConcurrentHashMap allows access from several threads. It rejects null keys, so a null id
     * throws in both lookup and add.
     */
    private final Map<UUID, DbConnection> connections = new ConcurrentHashMap<>();

    public static ConnectionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The connection with this id, or null.
     */
    public DbConnection getConnection(UUID id) {
        return connections.get(id);
    }

    public void addConnection(DbConnection connection) {
        // A connection whose id is already present replaces the earlier connection.
        connections.put(connection.getId(), connection);
    }
}
