/*
 * Names a collection by connection id, database and collection, and turns these into map form and
 * label text. The connection itself is not held: every call that needs it looks the id up in
 * ConnectionRegistry, so validity and the primary text follow whatever the registry holds at that
 * moment. The text and style getters supply the three parts of a label, whose last two parts are
 * coloured through JFace colour registry keys.
 */
package t3.utils.export.source;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.viewers.StyledString;

import t3.dataman.gui.intellishell.job.SourceLabel;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.connman.DbConnection;

/**
 * A collection of a database on a saved connection, which a script runs against.
 */
public class DataSource {
    private final UUID connectionId;
    private final String database;
    private final String collection;

    public DataSource(UUID connectionId, String database, String collection) {
        this.connectionId = connectionId;
        this.database = database;
        this.collection = collection;
    }

    public UUID getConnectionId() {
        return connectionId;
    }

    /**
     * Usable when the connection is known and a database and a collection are named.
     */
    public boolean isValid() {
        return getConnection() != null && StringUtils.isNotBlank(database) && StringUtils.isNotBlank(collection);
    }

    public StyledString getStyledText() {
        return new SourceLabel(this).getStyledText();
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("type", DataSourceType.COLLECTION.name());
        // The id is stored in its string form, so a null id throws NullPointerException here.
        map.put("connectionId", connectionId.toString());
        map.put("database", database);
        map.put("collection", collection);
        return map;
    }

    /**
     * The connection's display name.
     */
    public String getPrimaryText() {
        DbConnection connection = getConnection();
        // When the id is not registered, this returns a fixed placeholder rather than null.
        return connection != null ? connection.getDisplayName() : "<Connection not found>";
    }

    public String getSecondaryText() {
        return database;
    }

    public String getTertiaryText() {
        return collection;
    }

    public String getSecondaryStyle() {
        return JFacePreferences.QUALIFIER_COLOR;
    }

    public String getTertiaryStyle() {
        return JFacePreferences.DECORATIONS_COLOR;
    }

    private DbConnection getConnection() {
        // A lookup with a null id throws, because ConcurrentHashMap rejects null keys.
        return ConnectionRegistry.getInstance().getConnection(connectionId);
    }
}
