package t3.utils.export.source;

/**
 * Kinds of data source.
 */
public enum DataSourceType {
    // A collection of a database on a saved connection.
    COLLECTION
}
