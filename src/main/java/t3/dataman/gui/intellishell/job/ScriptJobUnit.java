/*
 * Represents one job unit: a script, the data source it runs against, a target and a unit number.
 * The source also sets the source id and the label, so the constructors and setSource keep those
 * three in step. toMap and fromMap give the versioned map that ScriptJob uses for saving and
 * copying. Listeners added with addListener receive each path resolved by resolveAndNotify, and
 * they are not written to the map.
 */
package t3.dataman.gui.intellishell.job;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import t3.utils.connman.ConnectionRegistry;
import t3.utils.connman.DbConnection;
import t3.utils.export.source.DataSource;
import t3.utils.export.source.DataSourceFactory;
import t3.utils.export.source.DataSourceType;
import t3.utils.file.path.PathResolver;

/**
 * IntelliShell job unit content
 */
public class ScriptJobUnit {
    UUID XN;
    UUID Ip;
    String XO;
    String XP;
    SourceLabel XQ;
    DataSource Xr;
    ScriptTarget XR;
    /**
     * Starts empty for every instance, including units rebuilt by fromMap.
     */
    private List<Consumer<String>> XS = new ArrayList<>();
    /**
     * Stays null when the unit comes from create until setUnitNumber is called.
     */
    private Integer XT;

    /**
     * Used by fromMap; the target file path is kept as given, not recomputed from the target as
     * setTarget does.
     */
    private ScriptJobUnit(UUID unitId, String script, String targetFilePath, DataSource source, Integer unitNumber, ScriptTarget target) {
        this.XN = unitId;
        this.Ip = source.getConnectionId();
        this.XO = script;
        this.XP = targetFilePath;
        this.Xr = source;
        this.XT = unitNumber;
        this.XR = target;
        this.setLabel(new SourceLabel(source));
    }

    /**
     * Leaves script, target file path, target and unit number null.
     */
    private ScriptJobUnit(UUID unitId, DataSource source) {
        this.XN = unitId;
        this.Ip = source.getConnectionId();
        this.Xr = source;
        this.setLabel(new SourceLabel(source));
    }

    /**
     * A null id is replaced by a random one.
     */
    public static ScriptJobUnit create(UUID id, DataSource source) {
        return new ScriptJobUnit(null != id ? id : UUID.randomUUID(), source);
    }

    public UUID getUnitId() {
        return this.XN;
    }

    public void setLabel(SourceLabel label) {
        this.XQ = label;
    }

    public Integer getUnitNumber() {
        return this.XT;
    }

    public void setUnitNumber(Integer number) {
        this.XT = number;
    }

    public SourceLabel getLabel() {
        return this.XQ;
    }

    public UUID getSourceId() {
        return this.Ip;
    }

    public void setSourceId(UUID sourceId) {
        this.Ip = sourceId;
    }

    public String getScript() {
        return this.XO;
    }

    public void setScript(String script) {
        this.XO = script;
    }

    public DataSource getSource() {
        return this.Xr;
    }

    public String getTargetFilePath() {
        return this.XP;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.XP = targetFilePath;
    }

    public void setSource(DataSource source) {
        this.Xr = source;
        this.Ip = source.getConnectionId();
        this.setLabel(new SourceLabel(source));
    }

    /**
     * A missing source counts as invalid instead of failing.
     */
    public boolean isSourceValid() {
        return null != this.Xr ? this.Xr.isValid() : false;
    }

    public ScriptTarget getTarget() {
        return this.XR;
    }

    /**
     * Keeps the target file path equal to the target's description; a null target throws here.
     */
    public void setTarget(ScriptTarget target) {
        this.XR = target;
        this.XP = target.describe();
    }

    /**
     * Looks up the source id in the connection registry on every call, and an unknown id shows
     * "<Connection not found>". The path shown comes from the target, not from the stored target
     * file path, so the target must be set.
     */
    public String describe() {
        DbConnection connection = ConnectionRegistry.getInstance().getConnection(this.getSourceId());
        StringBuilder description = new StringBuilder();
        description.append("Source connection (MongoDB):\n\t").append(null != connection ? connection.getDisplayName() : "<Connection not found>");
        description.append("\nTarget File path:\n\t ").append(this.getTarget().describe());
        return description.toString();
    }

    /**
     * Returns ".txt" whatever the source or target.
     */
    public String getFileExtension() {
        return ".txt";
    }

    public void regenerateId() {
        this.XN = UUID.randomUUID();
    }

    public void addListener(Consumer<String> listener) {
        this.XS.add(listener);
    }

    /**
     * Resolves the given path and notifies the listeners of the resolved path.
     */
    public Path resolveAndNotify(Path scriptTextPath) {
        // Listeners run in the order they were added, before the resolved path is returned.
        Path newPath = PathResolver.resolve(scriptTextPath);
        this.notifyListeners(newPath);
        return newPath;
    }

    public void notifyListeners(Path scriptPath) {
        this.XS.forEach((listener) -> {
            listener.accept(scriptPath.toString());
        });
    }

    /**
     * Uses the version 2 layout: ids as strings, and source and target as nested maps from their
     * own toMap. Listeners are left out, and the source and target must both be set.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("version", 2);
        map.put("unitId", this.XN.toString());
        map.put("script", this.XO);
        map.put("targetFilePath", this.XP);
        map.put("source", this.Xr.toMap());
        map.put("unitNumber", this.XT);
        map.put("intelliShellScriptTarget", this.XR.toMap());
        return map;
    }

    public static ScriptJobUnit fromMap(Map map) {
        UUID unitId;
        // With a version above 1 the id is a string; with no version or version 1 it is read as a
        // UUID object.
        if (null != map.get("version") && (Integer) map.get("version") > 1) {
            unitId = UUID.fromString((String) map.get("unitId"));
        } else {
            unitId = (UUID) map.get("unitId");
        }

        String script = (String) map.get("script");
        String targetFilePath = (String) map.get("targetFilePath");
        DataSource source;
        // Uses the same version test: version 2 rebuilds the source through DataSourceFactory from
        // the nested map's "type" entry, which must name a DataSourceType constant or valueOf
        // throws.
        if (null != map.get("version") && (Integer) map.get("version") > 1) {
            Map sourceMap = (Map) map.get("source");
            source = DataSourceFactory.create(DataSourceType.valueOf((String) sourceMap.get("type")), sourceMap);
        } else {
            source = (DataSource) map.get("source");
        }

        Integer unitNumber = (Integer) map.get("unitNumber");
        // The target map is required whatever the version.
        ScriptTarget target = ScriptTarget.fromMap((Map) map.get("intelliShellScriptTarget"));
        return new ScriptJobUnit(unitId, script, targetFilePath, source, unitNumber, target);
    }
}
