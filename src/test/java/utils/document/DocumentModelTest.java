/*
 * Exercises the document model through a shared fixture: a root holding an object with a string
 * leaf and an array of two objects, each holding one string leaf. Tests build on that tree or on
 * small trees of their own, checking edits, path lookups, text and regex search offsets, map and
 * XML round trips, compare marks and extensions, option chaining and visitors. JUnit Jupiter
 * creates a new instance per test method, so changes one test makes to the fixture, such as
 * compare marks, do not reach the others.
 */
package utils.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.math3.util.Pair;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the document model: trees, paths, search, persistence, compare marks, options, visitors.
 */
class DocumentModelTest {
    /**
     * Always types the node as STRING; tests also pass non-string values such as 1 or null, which
     * the constructor takes as Object.
     */
    private static DocumentNode leaf(String name, Object value) {
        return new DocumentNode(name, FieldType.STRING, value);
    }

    // {"person": {"name": "Ann Lee", "items": [{"sku": "A1"}, {"sku": "B2"}]}}
    private final DocumentRoot doc = new DocumentRoot();
    private final ObjectNode person = new ObjectNode("person");
    private final ArrayNode items = new ArrayNode("items");
    private final DocumentNode name = leaf("name", "Ann Lee");
    private final DocumentNode sku = leaf("sku", "A1");

    /**
     * Array elements are appended under the name "x", and append renames them to their indices,
     * which is why later paths use "0" and "1".
     */
    DocumentModelTest() {
        doc.setRoot(person);
        person.addChild(name);
        person.addChild(items);
        ObjectNode first = new ObjectNode("x");
        first.addChild(sku);
        items.append(first);
        ObjectNode second = new ObjectNode("x");
        second.addChild(leaf("sku", "B2"));
        items.append(second);
    }

    @Test
    void buildsAndEditsTrees() {
        ArrayNode array = new ArrayNode("a");
        DocumentNode a = leaf("k", "a");
        DocumentNode b = leaf("k", "b");
        array.append(a);
        array.append(b);
        // Append gives the second element its index as its name, replacing "k", and sets the array
        // as its container.
        assertEquals("1", b.getName());
        assertSame(array, b.getContainer());

        DocumentNode c = leaf("k", "c");
        // Replace keeps the slot, so c takes index 1 and the name "1".
        assertTrue(array.replace(b, c));
        assertSame(c, array.getAt(1));
        assertEquals("1", c.getName());
        // Returns false when the old node is not in the array.
        assertFalse(array.replace(leaf("notAnIndex", "z"), c));
        // setAt takes the index as a string; "x" does not resolve to an index, so it returns false
        // and nothing changes.
        assertTrue(array.setAt("0", leaf("k", "d")));
        assertFalse(array.setAt("x", leaf("k", "e")));
        assertEquals("d", array.first().getValue());

        array.append(leaf("k", "f"));
        // removeAt does not rename the rest: after removing index 0 of three, the new first still
        // carries "1" until reindex renumbers to "0" and "1".
        array.removeAt(0);
        assertEquals("1", array.first().getName());
        array.reindex();
        assertEquals(Arrays.asList("0", "1"), array.getElements().stream().map(n -> ((DocumentNode) n).getName()).toList());

        // Modified elements count too.
        array.last().setModified(true);
        assertEquals("[ 2 elements ]", array.toString());

        // The copy is deep: its first element is a new object, yet paths inside the copy resolve
        // to the same values.
        ArrayNode copy = (ArrayNode) items.copy();
        assertNotSame(items.first(), copy.first());
        assertEquals("A1", copy.findByPath("0.sku").getValue());
        assertTrue(copy.isObjectArray());

        ObjectNode object = new ObjectNode("o");
        object.addChild(a);
        // a kept the name "0" the array gave it when it was added to an object.
        assertTrue(object.hasChildNamed("0"));
        assertTrue(object.replaceChild(a, b));
        assertTrue(object.containsChild(b));
        assertFalse(object.containsChild(a));
        assertSame(object, b.getParent());

        // Wrapping the fixture array makes it the document of every node beneath it, so sku now
        // reports arrayDoc; the wrapper does not report "items" as a child name.
        ArrayDocument arrayDoc = new ArrayDocument(items);
        assertSame(items, arrayDoc.getArrayNode());
        assertSame(arrayDoc, sku.getDocument());
        assertSame(FieldType.ARRAY_DOCUMENT, arrayDoc.getFieldType());
        assertFalse(arrayDoc.hasChildNamed("items"));
    }

    @Test
    void resolvesPaths() {
        DocumentNode first = items.first();
        // Path strings join names from the top object and leave out the document root.
        assertEquals("person.items.0.sku", sku.getPath());
        assertEquals(Arrays.asList("person", "items", "0", "sku"), sku.getPathList());
        assertEquals(Arrays.asList(person, items, first, sku), sku.getPathNodes());

        // A leading "$" for the document root is optional; an out-of-range index or missing name
        // yields null rather than an exception.
        assertSame(sku, doc.findByPath("$.person.items.0.sku"));
        assertSame(sku, doc.findByPath("person.items.0.sku"));
        assertNull(doc.findByPath("person.items.5.sku"));
        assertNull(doc.findByPath("person.items.x"));
        assertEquals("Ann Lee", doc.getValueAt("person.name"));
        assertSame(sku, doc.resolvePath(Arrays.asList("$", "person", "items", "0", "sku")));

        List path = sku.getPathNodes();
        // Index 1 skips person itself; the end is exclusive and bounded by the list, so 99 reaches
        // sku while 1 to 2 covers only items.
        assertSame(sku, person.resolvePathRange(path, 1, 99));
        assertSame(items, person.resolvePathRange(path, 1, 2));
        // A step of another field type does not resolve.
        assertNull(person.resolvePathFrom(Arrays.asList(items, leaf("0", null)), 0));

        // getRoot returns the document when one is attached, and otherwise the topmost node, as
        // with top below.
        assertSame(doc, sku.getRoot());
        ObjectNode top = new ObjectNode("top");
        ObjectNode middle = new ObjectNode("middle");
        top.addChild(middle);
        DocumentNode bottom = leaf("bottom", 1);
        middle.addChild(bottom);
        assertSame(top, bottom.getRoot());

        // Leaves come depth-first in array order; getDescendants starts with the node itself.
        assertEquals(Arrays.asList(name, sku, items.last().getChild("sku")), person.getLeaves());
        assertEquals(Arrays.asList(items, first, sku), items.getDescendants().subList(0, 3));
        // Siblings exclude the node itself, and hasAncestor is strict, so a node is not its own
        // ancestor.
        assertEquals(Arrays.asList(items), name.getSiblings().stream().toList());
        assertTrue(sku.hasAncestor(person));
        assertFalse(person.hasAncestor(sku));
        assertFalse(sku.hasAncestor(sku));
        assertTrue(person.isDocumentRoot());
        assertFalse(items.isDocumentRoot());
        assertTrue(doc.isRootOfDocument());

        // Bounds set on the document are reported by every node beneath it.
        doc.setBounds(3, 9);
        assertEquals(3, name.getDocumentStart());
        assertEquals(9, name.getDocumentEnd());
    }

    @Test
    void searchesText() {
        // The boolean turns on case-insensitive matching.
        assertTrue(person.containsText("ann lee", true));
        assertFalse(person.containsText("ann lee", false));
        assertTrue(person.containsText("Ann Lee", false));

        // {"name": "Ann Lee", ...}: the value starts at offset 10.
        assertEquals(List.of(new Pair<>(10, 13)), person.findMatches("ANN", true));
        // A case-sensitive "ANN" misses, and a blank query returns no matches.
        assertEquals(List.of(), person.findMatches("ANN", false));
        assertEquals(List.of(), person.findMatches("  ", true));
        // Both matches are the two "sku" field names, so names are searched as well as values.
        assertEquals(2, person.findMatches("sku", false).size());

        assertEquals(List.of(new Pair<>(10, 13)), person.findRegexMatches("AN+", true));
        assertEquals(List.of(), person.findRegexMatches("AN+", false));
        // Offsets run across the whole rendered text with exclusive ends: "A1" spans 39 to 41 and
        // "B2" spans 54 to 56.
        assertEquals(List.of(new Pair<>(39, 41), new Pair<>(54, 56)), person.findRegexMatches("[AB]\\d", false));
        // An empty pattern yields no matches, while an invalid one throws.
        assertEquals(List.of(), person.findRegexMatches("", false));
        assertThrows(PatternSyntaxException.class, () -> person.findRegexMatches("(", true));
    }

    @Test
    void persistsAsMapsAndXml() {
        DocumentNode regex = new DocumentNode("re", FieldType.REGEX, Pattern.compile("a.c", Pattern.CASE_INSENSITIVE));
        // toMap records the type as "regex", and fromMap rebuilds type, name and a value that
        // valueEquals the original, flags included.
        Map map = regex.toMap();
        assertEquals("regex", map.get("type"));
        DocumentNode back = DocumentNode.fromMap(map);
        assertSame(FieldType.REGEX, back.getFieldType());
        assertEquals("re", back.getName());
        assertTrue(back.valueEquals(regex));

        XStream xStream = new XStream();
        // Any type may be deserialized; registerConverters then installs the node converters that
        // decide the element names.
        xStream.addPermission(AnyTypePermission.ANY);
        DocumentNode.registerConverters(xStream);
        assertTrue(xStream.toXML(name).startsWith("<t3.utils.document.h>"));
        // The round trip rebuilds parent links, so items points back to the object that was read.
        ObjectNode read = (ObjectNode) xStream.fromXML(xStream.toXML(person));
        assertEquals("A1", read.findByPath("items.0.sku").getValue());
        assertSame(read, read.findByPath("items").getParent());
    }

    @Test
    void marksComparesAndKeepsExtensions() {
        // Marks the array and all its descendants; nodes outside keep IDENTICAL, and
        // getTopOfCompareChain gives the highest marked ancestor or null.
        items.applyCompareMode(CompareMode.LEFT_ONLY);
        assertSame(CompareMode.LEFT_ONLY, sku.getCompareMode());
        assertSame(CompareMode.IDENTICAL, person.getCompareMode());
        assertSame(items, sku.getTopOfCompareChain());
        assertNull(name.getTopOfCompareChain());

        // getExtension looks at the node only; findExtension walks up and stops at the nearest, so
        // "near" hides the document's "far".
        assertEquals(Optional.empty(), sku.getExtension(String.class));
        person.setExtension(String.class, "near");
        doc.setExtension(String.class, "far");
        assertEquals(Optional.of("near"), sku.findExtension(String.class));
        assertEquals(Optional.empty(), sku.findExtension(Integer.class));
        // The first call stores the supplier's value; later calls return the stored one and ignore
        // their supplier.
        assertEquals(1, sku.computeExtension(Integer.class, () -> 1));
        assertEquals(1, sku.computeExtension(Integer.class, () -> 2));
        assertEquals(Optional.of(1), sku.getExtension(Integer.class));
    }

    @Test
    void chainsSearchOptions() {
        // Defaults are EXACT and subs on; each setter returns the same instance for chaining.
        DefaultSearchOptions options = DefaultSearchOptions.create();
        assertEquals("(Array:EXACT) (Subs:true)", options.toString());
        assertSame(options, options.setArrayMode(MatchMode.ANY_ORDER).setSubs(false));
        assertEquals("(Array:ANY_ORDER) (Subs:false)", options.toString());
        // Every MatchMode paired with both subs values.
        assertEquals(MatchMode.values().length * 2, DefaultSearchOptions.allOptions().size());
    }

    @Test
    void acceptsVisitors() {
        // accept applies the function to this node alone; acceptDocument walks the whole document
        // in preorder from "$" and returns null for a node with no document.
        assertEquals("name", name.accept(DocumentNode::getName));
        List names = (List) name.acceptDocument(DocumentNode::getName);
        assertEquals(Arrays.asList("$", "person", "name", "items", "0", "sku", "1", "sku"), names);
        assertNull(leaf("loose", 1).acceptDocument(DocumentNode::getName));
    }
}
