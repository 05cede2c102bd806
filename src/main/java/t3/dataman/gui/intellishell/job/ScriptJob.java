/*
 * Holds a job: an id and an ordered list of units. It converts to and from a plain map tagged with
 * a version number, and copying goes through that map, so each unit is rebuilt by
 * ScriptJobUnit.toMap and fromMap. registerConverters prepares an XStream instance so that stored
 * field and type names map onto these classes, PathStatus, ScriptTarget, ScriptUnitRow,
 * SourceLabel and the export settings.
 */
package t3.dataman.gui.intellishell.job;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import t3.utils.export.ExportSettings;
import t3.utils.export.StorageContainer;

/**
 * IntelliShell job
 */
public class ScriptJob {
    /**
     * Written into every map by toMap; with version 2 the ids are stored as strings.
     */
    private static final int VERSION = 2;

    UUID XL;
    private List<ScriptJobUnit> XM = new ArrayList<>();

    public ScriptJob(UUID jobId) {
        this.XL = jobId;
    }

    /**
     * Reads a map in the toMap layout. With a version above 1 the id is parsed from a string, with
     * version 1 it is taken as a UUID object, and without a "jobId" key a random id is made. The
     * "intelliShellScriptJobUnits" list must be present.
     */
    public ScriptJob(Map map) {
        this.XM = new ArrayList<>();
        if (map.containsKey("jobId") && (Integer) map.get("version") > 1) {
            this.XL = UUID.fromString((String) map.get("jobId"));
        } else if (map.containsKey("jobId") && (Integer) map.get("version") == 1) {
            this.XL = (UUID) map.get("jobId");
        } else {
            this.XL = UUID.randomUUID();
        }

        for (Map unitMap : (List<Map>) map.get("intelliShellScriptJobUnits")) {
            this.XM.add(ScriptJobUnit.fromMap(unitMap));
        }
    }

    public UUID getJobId() {
        return this.XL;
    }

    /**
     * Stores the given list itself, so later changes to that list change this job.
     */
    public void setUnits(List<ScriptJobUnit> units) {
        this.XM = units;
    }

    public List<ScriptJobUnit> getUnits() {
        return this.XM;
    }

    public Map toMap() {
        Map map = new HashMap();
        map.put("version", VERSION);
        map.put("jobId", this.XL.toString());
        map.put("intelliShellScriptJobUnits", this.XM.stream().map(ScriptJobUnit::toMap).collect(Collectors.toList()));
        return map;
    }

    /**
     * The copy keeps the same job id and unit ids; each unit is rebuilt from its map, so unit
     * listeners are not carried over.
     */
    public ScriptJob copy() {
        return new ScriptJob(this.toMap());
    }

    /**
     * Gives a copy that shares no ids with this job.
     */
    public ScriptJob copyWithNewIds() {
        ScriptJob copy = this.copy();
        copy.regenerateIds();
        return copy;
    }

    /**
     * Replaces the job id and each unit id in place; scripts, sources and targets stay as they
     * are.
     */
    public void regenerateIds() {
        this.XL = UUID.randomUUID();
        for (ScriptJobUnit unit : this.XM) {
            unit.regenerateId();
        }
    }

    /**
     * Each getDeclaredField call only checks that the field exists and returns that same name. The
     * first missing field throws, is logged, and skips every alias after it. The aliasType strings
     * are the type names XStream writes and reads for these classes.
     */
    public static void registerConverters(XStream xStream) {
        try {
            xStream.aliasField("IZ", ScriptJob.class, ScriptJob.class.getDeclaredField("XL").getName());
            xStream.aliasField("Ja", ScriptJob.class, ScriptJob.class.getDeclaredField("XM").getName());
            xStream.aliasField("Jb", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XN").getName());
            xStream.aliasField("fJ", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("Ip").getName());
            xStream.aliasField("Jc", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XO").getName());
            xStream.aliasField("Jd", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XP").getName());
            xStream.aliasField("Je", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XQ").getName());
            xStream.aliasField("IA", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("Xr").getName());
            xStream.aliasField("Jf", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XR").getName());
            xStream.aliasField("Jg", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XS").getName());
            xStream.aliasField("Jh", ScriptJobUnit.class, ScriptJobUnit.class.getDeclaredField("XT").getName());
            // SourceLabel's field gets the same alias "IA" as ScriptJobUnit's source field; field
            // aliases are set per class, so the two do not clash.
            xStream.aliasField("IA", SourceLabel.class, SourceLabel.class.getDeclaredField("Xr").getName());
            xStream.aliasField("Ji", ScriptUnitRow.class, ScriptUnitRow.class.getDeclaredField("XU").getName());
            xStream.aliasField("Gb", ScriptUnitRow.class, ScriptUnitRow.class.getDeclaredField("UD").getName());
            xStream.aliasField("Jj", ScriptUnitRow.class, ScriptUnitRow.class.getDeclaredField("XV").getName());
            xStream.aliasField("Jk", ScriptTarget.class, ScriptTarget.class.getDeclaredField("XW").getName());
            xStream.aliasField("Jl", ScriptTarget.class, ScriptTarget.class.getDeclaredField("XX").getName());
            xStream.aliasField("Jm", PathStatus.class, PathStatus.class.getDeclaredField("XY").getName());
            xStream.aliasField("Jn", PathStatus.class, PathStatus.class.getDeclaredField("XZ").getName());
            xStream.aliasField("bsa", ExportSettings.class, ExportSettings.class.getDeclaredField("awa").getName());
            xStream.aliasField("boa", ExportSettings.class, ExportSettings.class.getDeclaredField("bPO").getName());
            xStream.aliasType("t3.dataman.gui.h.a.b.a", ScriptJob.class);
            xStream.aliasType("t3.dataman.gui.h.a.b.b", ScriptJobUnit.class);
            xStream.aliasType("t3.dataman.gui.h.a.b.d", ScriptUnitRow.class);
            xStream.aliasType("t3.dataman.gui.h.a.b.e", ScriptTarget.class);
            xStream.aliasType("t3.dataman.gui.h.a.b.f", PathStatus.class);
            xStream.aliasType("t3.utils.export.u", StorageContainer.class);
            xStream.aliasType("t3.utils.export.w", ExportSettings.class);
        } catch (NoSuchFieldException e) {
            Logger.error(e, "Field not found");
        }

    }
}
