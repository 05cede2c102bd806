/*
 * Exercises script jobs and their units from end to end. A job of two units, one with an invalid
 * target, is saved to maps and XStream XML and read back, copied with and without new ids,
 * described as text, shown in table rows, and has its sources checked. A connection named Local is
 * registered once in the shared registry, so every source that names it shows Local in labels and
 * descriptions.
 */
package t3.dataman.gui.intellishell.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import t3.utils.connman.ConnectionRegistry;
import t3.utils.connman.DbConnection;
import t3.utils.export.StorageContainer;
import t3.utils.export.source.DataSource;

/**
 * Jobs of the script-job part: saving, persisting, describing and showing jobs and their units.
 */
class ScriptJobTest {
    private static final UUID CONNECTION = UUID.randomUUID();

    static {
        // Runs at class load, before any test, so the label and description checks can find the
        // connection.
        ConnectionRegistry.getInstance().addConnection(new DbConnection(CONNECTION, "Local"));
    }

    private static ScriptJobUnit unit(int number, String path, boolean valid) {
        // The null first argument leaves the unit without a target until setTarget.
        ScriptJobUnit unit = ScriptJobUnit.create(null, new DataSource(CONNECTION, "shop", "orders"));
        unit.setScript("db.orders.find()");
        unit.setUnitNumber(number);
        ScriptTarget target = new ScriptTarget(new StorageContainer("file", path));
        // An invalid target keeps its file path but also records the path that failed and a false
        // flag; rows show that failed path instead of the file path.
        if (!valid) {
            target.setInvalidPath("/no/such/dir");
            target.setValid(false);
        }
        unit.setTarget(target);
        return unit;
    }

    private static ScriptJob job() {
        ScriptJob job = new ScriptJob(UUID.randomUUID());
        // Wrapped in an ArrayList so the job holds a modifiable list; unit 2 is the invalid one.
        job.setUnits(new ArrayList<>(List.of(unit(1, "/tmp/a.txt", true), unit(2, "/tmp/b.txt", false))));
        return job;
    }

    private static void assertSameJob(ScriptJob expected, ScriptJob actual) {
        assertEquals(expected.getJobId(), actual.getJobId());
        assertEquals(expected.getUnits().size(), actual.getUnits().size());
        for (int i = 0; i < expected.getUnits().size(); i++) {
            ScriptJobUnit e = expected.getUnits().get(i);
            ScriptJobUnit a = actual.getUnits().get(i);
            assertEquals(e.getUnitId(), a.getUnitId());
            assertEquals(e.getScript(), a.getScript());
            assertEquals(e.getTargetFilePath(), a.getTargetFilePath());
            assertEquals(e.getUnitNumber(), a.getUnitNumber());
            assertEquals(e.getSourceId(), a.getSourceId());
            // Sources are compared by their toMap output rather than by equals.
            assertEquals(e.getSource().toMap(), a.getSource().toMap());
            assertEquals(e.getTarget(), a.getTarget());
            assertEquals(e.getTarget().isValid(), a.getTarget().isValid());
            assertEquals(e.getTarget().getInvalidPath(), a.getTarget().getInvalidPath());
            // Labels are compared through their describe text, such as Local > shop > orders.
            assertEquals(e.getLabel().describe(), a.getLabel().describe());
        }
    }

    @Test
    void savesAndLoadsAsMaps() {
        ScriptJob job = job();
        // A round trip through the map that toMap writes and the map constructor reads.
        ScriptJob loaded = new ScriptJob(job.toMap());
        assertSameJob(job, loaded);
        assertEquals("/tmp/a.txt", loaded.getUnits().get(0).getTargetFilePath());
        assertFalse(loaded.getUnits().get(1).getTarget().isValid());
        assertEquals("/no/such/dir", loaded.getUnits().get(1).getTarget().getInvalidPath());

        // Version 1 held the ids and sources as objects.
        ScriptJobUnit unit = job.getUnits().get(0);
        // A copy of the current unit map, changed into the version-1 layout: there is no version
        // key, and the unit id and source are stored as objects rather than in map form.
        Map unitMap = new HashMap(unit.toMap());
        unitMap.remove("version");
        unitMap.put("unitId", unit.getUnitId());
        unitMap.put("source", unit.getSource());
        Map jobMap = new HashMap();
        jobMap.put("version", 1);
        jobMap.put("jobId", job.getJobId());
        // The job map keeps its units under this key.
        jobMap.put("intelliShellScriptJobUnits", List.of(unitMap));
        ScriptJob old = new ScriptJob(jobMap);
        assertEquals(job.getJobId(), old.getJobId());
        assertEquals(unit.getUnitId(), old.getUnits().get(0).getUnitId());
        // The label still resolves the connection name from the object source.
        assertEquals("Local > shop > orders", old.getUnits().get(0).getLabel().describe());

        assertSameJob(job, job.copy());
        // Gives new ids to the job and every unit, while scripts and other content stay the same.
        ScriptJob renewed = job.copyWithNewIds();
        assertNotEquals(job.getJobId(), renewed.getJobId());
        for (int i = 0; i < 2; i++) {
            assertNotEquals(job.getUnits().get(i).getUnitId(), renewed.getUnits().get(i).getUnitId());
            assertEquals(job.getUnits().get(i).getScript(), renewed.getUnits().get(i).getScript());
        }
    }

    @Test
    void persistsWithXStream() {
        XStream xStream = new XStream();
        // XStream refuses to read types it has not been allowed; this permission lets the round
        // trip rebuild the job.
        xStream.addPermission(AnyTypePermission.ANY);
        // Must come before toXML so the job's converters shape the XML.
        ScriptJob.registerConverters(xStream);
        ScriptJob job = job();
        String xml = xStream.toXML(job);
        // The root and inner element names of the XML are pinned exactly. On failure, the message
        // is the XML itself.
        assertTrue(xml.startsWith("<t3.dataman.gui.h.a.b.a>"), xml);
        assertTrue(xml.contains("<t3.dataman.gui.h.a.b.b>") && xml.contains("<IZ>") && xml.contains("<Jk>"), xml);
        assertSameJob(job, (ScriptJob) xStream.fromXML(xml));
    }

    @Test
    void describesUnits() {
        ScriptJobUnit unit = unit(1, "/tmp/a.txt", true);
        // The connection name and the target path each sit on their own tab-indented line, with a
        // space after the tab before the path.
        assertEquals("Source connection (MongoDB):\n\tLocal\nTarget File path:\n\t /tmp/a.txt", unit.describe());
        unit.setSourceId(UUID.randomUUID());
        // A source id not in the registry is described by this placeholder.
        assertTrue(unit.describe().contains("\t<Connection not found>\n"));
    }

    @Test
    void showsUnitsInRows() {
        ScriptJobUnit unit = unit(1, "/tmp/a.txt", true);
        ScriptUnitRow row = new ScriptUnitRow(0, unit);
        assertEquals("Local > shop > orders", row.sourceLabel());
        assertEquals(row.sourceLabel(), row.sourceText());
        // Makes sure an SWT display exists before the styled label is built.
        Display.getDefault();
        StyledString styled = row.styledSourceLabel();
        assertEquals("Local > shop > orders", styled.getString());
        // The styled label carries two style ranges.
        assertEquals(2, styled.getStyleRanges().length);
        assertEquals("/tmp/a.txt", row.targetPath());

        unit.setSource(new DataSource(CONNECTION, " ", "orders"));
        // A blank database name leaves only the connection name and drops the collection as well.
        assertEquals("Local", row.sourceLabel());
        assertEquals("Local", row.styledSourceLabel().getString());

        // An invalid target shows its failed path, not the file path it was given.
        assertEquals("/no/such/dir", new ScriptUnitRow(1, unit(2, "/tmp/b.txt", false)).targetPath());
        ScriptJobUnit bare = ScriptJobUnit.create(null, new DataSource(CONNECTION, "shop", "orders"));
        // A unit without a target shows an empty path.
        assertEquals("", new ScriptUnitRow(2, bare).targetPath());
    }

    @Test
    void resolvesScriptPathsForListeners() {
        ScriptJobUnit unit = unit(1, "/tmp/a.txt", true);
        List<String> heard = new ArrayList<>();
        unit.addListener(p -> heard.add("first " + p));
        unit.addListener(p -> heard.add("second " + p));
        // The path is resolved against the working directory, where scripts/../q.js becomes q.js.
        Path resolved = unit.resolveAndNotify(Path.of("scripts/../q.js"));
        assertEquals(Path.of("q.js").toAbsolutePath(), resolved);
        // Every listener hears the same resolved path, in the order the listeners were added.
        assertEquals(List.of("first " + resolved, "second " + resolved), heard);
    }

    @Test
    void validatesAndReplacesSources() {
        ScriptJobUnit unit = unit(1, "/tmp/a.txt", true);
        assertTrue(unit.isSourceValid());
        UUID unknown = UUID.randomUUID();
        unit.setSource(new DataSource(unknown, "shop", "orders"));
        // A connection id unknown to the registry makes the source invalid, yet the unit still
        // takes that id.
        assertFalse(unit.isSourceValid());
        assertEquals(unknown, unit.getSourceId());
        assertEquals("<Connection not found> > shop > orders", unit.getLabel().describe());
        unit.setSource(new DataSource(CONNECTION, "shop", ""));
        // An empty collection name also makes the source invalid, even on a known connection.
        assertFalse(unit.isSourceValid());
        assertEquals(CONNECTION, unit.getSourceId());
        assertNull(ScriptJobUnit.create(null, unit.getSource()).getTarget());
    }
}
