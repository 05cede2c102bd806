/*
 * Runs three short demonstrations in a row: it builds a small document tree and queries it by path
 * and by text, saves a one-unit script job to a map and rebuilds a job from that map, then opens
 * an SWT window that draws a diagram for a query result. The first two print to standard output.
 * The third blocks in the window's event loop until the user closes the window.
 */
package t3.example;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import t3.dataman.gui.intellishell.job.ScriptJob;
import t3.dataman.gui.intellishell.job.ScriptJobUnit;
import t3.dataman.gui.intellishell.job.ScriptTarget;
import t3.utils.connman.ConnectionRegistry;
import t3.utils.connman.DbConnection;
import t3.utils.explain.ExplainMessage;
import t3.utils.explain.QueryResult;
import t3.utils.explain.diagram.DiagramContext;
import t3.utils.export.StorageContainer;
import t3.utils.export.source.DataSource;
import t3.utils.layout.ElementFactory;
import t3.utils.y.DocumentSerializer;
import utils.document.ArrayNode;
import utils.document.DocumentNode;
import utils.document.DocumentRoot;
import utils.document.FieldType;
import utils.document.ObjectNode;

/**
 * Example: does a calling program's part for each of the library's three parts. The first
 * argument is the document count that the diagram shows.
 */
public class LibraryExample {
    public static void main(String[] args) {
        // Without an argument the diagram shows 12345. A non-numeric argument makes Long.parseLong
        // throw NumberFormatException before anything else runs.
        long count = args.length > 0 ? Long.parseLong(args[0]) : 12345;

        DocumentRoot document = new DocumentRoot();
        ObjectNode person = new ObjectNode("person");
        document.setRoot(person);
        person.addChild(new DocumentNode("name", FieldType.STRING, "Ann Lee"));
        ArrayNode tags = new ArrayNode("tags");
        person.addChild(tags);
        // The array entry is named "0", which is the segment the path lookup below ends with.
        tags.append(new DocumentNode("0", FieldType.STRING, "admin"));
        System.out.println("findByPath(\"person.tags.0\"): " + document.findByPath("person.tags.0"));
        System.out.println("findMatches(\"ann\") in " + new DocumentSerializer().write(document)
            + ": " + document.findMatches("ann", true));

        DbConnection connection = new DbConnection(UUID.randomUUID(), "Local server");
        // The connection is registered before the data source is built, so lookups of its id
        // through the registry find it and the unit can show its name.
        ConnectionRegistry.getInstance().addConnection(connection);
        ScriptJobUnit unit = ScriptJobUnit.create(null, new DataSource(connection.getId(), "shop", "orders"));
        unit.setScript("db.orders.find()");
        unit.setUnitNumber(1);
        unit.setTarget(new ScriptTarget(new StorageContainer("file", "/tmp/orders.txt")));
        ScriptJob job = new ScriptJob(UUID.randomUUID());
        // The unit list is copied into an ArrayList because List.of returns an unmodifiable list.
        job.setUnits(new ArrayList<>(List.of(unit)));
        // Rebuilding the job from the result of toMap shows that the job survives a round trip
        // through its map form.
        ScriptJob loaded = new ScriptJob(job.toMap());
        System.out.println(loaded.getUnits().get(0).describe());

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Query result");
        shell.setLayout(new FillLayout());
        DiagramContext context = new DiagramContext(new ExplainMessage(new QueryResult(count), false));
        new ElementFactory(context).draw(shell);
        shell.setSize(360, 110);
        shell.open();
        // This is the standard SWT loop: it dispatches pending events and sleeps when there are
        // none, until the shell is closed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
