/*
 * Models one named, typed value in a document tree together with the links that place it there:
 * the parent in bNu, the owning document in bNt and the enclosing array in bNw. The base node has
 * no children; container subclasses override getChildren, getChild, childCount and hasChildren,
 * and the path methods step through them by type, looking up ObjectNode children by name and
 * ArrayNode elements by parsed index. Each node also carries hidden, required, description,
 * compare mode, schema, modified and owner settings, plus a lazily created extension map keyed by
 * class. Text and regex searches run over the text that DocumentSerializer writes for the node,
 * not over the tree itself.
 */
package utils.document;

import com.google.common.collect.Lists;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.NodeVisitor;
import t3.utils.TextStyler;
import t3.utils.as.Schema;
import t3.utils.y.DocumentSerializer;

/**
 * Holds the key and value of an element in a document.
 */
public class DocumentNode {
    // Field names are looked up by name in registerConverters.
    // Path segment that is skipped while resolving a path.
    public static final String bNr = "$";
    // Extensions registered on this node, keyed by their type.
    private Map bNs = null;
    protected FieldType type;
    protected String name;
    /**
     * Payload; container subclasses keep their child list here, as ArrayNode does with an
     * ArrayList.
     */
    protected Object value;
    // The document this node belongs to.
    protected DocumentRoot bNt = null;
    // The parent node. Null for the top node.
    protected DocumentNode bNu = null;
    // Hidden flag.
    protected boolean bNv = false;
    // Required flag.
    protected boolean JW = false;
    // Description of this field.
    protected String bfy = "";
    // The array holding this node, if any.
    protected ArrayNode bNw = null;
    // Compare mode of this node.
    private CompareMode bNx = CompareMode.IDENTICAL;
    // Schema of this node.
    private Schema bNy;
    // Modified flag.
    private boolean bNz;
    // Owner of this node.
    private DocumentNode bNA;

    /**
     * Only the type description, name and value go into the map, in that order; parent, document
     * and flags are left out, so fromMap rebuilds a detached node.
     */
    public Map toMap() {
        Map map = new LinkedHashMap<>();
        map.put("type", type.getDescription());
        map.put("name", name);
        map.put("value", value);
        return map;
    }

    public static DocumentNode fromMap(Map map) {
        // Reads the keys that toMap writes; the type text must be one that FieldType.fromString
        // accepts.
        FieldType type = FieldType.fromString((String) map.get("type"));
        String name = (String) map.get("name");
        Object value = map.get("value");
        return new DocumentNode(name, type, value);
    }

    public DocumentNode(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }

    public DocumentNode(String name, FieldType type, Object value) {
        this(name, type);
        this.value = value;
    }

    /**
     * Creates a new node under a parent node.
     *
     * @param parent this node will be attached to this parent node.
     * @param name   node's field-name
     * @param type   node's field-type. Not the object-type of 'value'.
     */
    public DocumentNode(DocumentNode parent, String name, FieldType type) {
        // Only the link upward is set; the parent's own child list is not changed here, so the
        // caller adds the node to the parent separately.
        this.bNu = parent;
        this.name = name;
        this.type = type;
    }

    public DocumentNode(DocumentNode parent, String name, FieldType type, Object value) {
        this.bNu = parent;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public void setParent(DocumentNode parent) {
        this.bNu = parent;
    }

    public Optional getExtension(Class type) {
        // Empty both when no extension map exists yet and when the class has no entry; only this
        // node is checked.
        return Optional.ofNullable(bNs != null ? bNs.get(type) : null);
    }

    /**
     * Crawl up the hierarchy until a node is found having the required extension type being registered.
     */
    public Optional findExtension(Class type) {
        Optional result;
        // Climbs through getParent, so the nearest registration wins; if both the parent and the
        // top node hold one, the parent's is returned.
        for (DocumentNode node = this; node != null; node = node.getParent()) {
            result = node.getExtension(type);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    public Object computeExtension(Class type, Supplier supplier) {
        // The map must exist first; computeIfAbsent calls the supplier only when the class has no
        // entry, so a second call returns the object stored by the first.
        initExtensions();
        return bNs.computeIfAbsent(type, c -> supplier.get());
    }

    public void setExtension(Class type, Object extension) {
        initExtensions();
        bNs.put(type, extension);
    }

    /**
     * Synchronized so two threads that find the map missing at once do not each install their own
     * map and lose entries.
     */
    private synchronized void initExtensions() {
        if (bNs == null) {
            bNs = new ConcurrentHashMap();
        }
    }

    public FieldType getFieldType() {
        return type;
    }

    public void setFieldType(FieldType type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public Object accept(NodeVisitor visitor) {
        return visitor.visit(this);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DocumentNode getParent() {
        return bNu;
    }

    public DocumentNode getRoot() {
        // Follows parent links to the topmost node; a node without a parent returns itself.
        DocumentNode r = this;
        while (r != null && r.getParent() != null) {
            r = r.getParent();
        }
        return r;
    }

    public boolean hasChildren() {
        return false;
    }

    public boolean hasAncestor(DocumentNode ref) {
        // Starts from the parent, so a node is never its own ancestor; nodes are compared by
        // identity.
        DocumentNode node = bNu;
        while (node != null) {
            if (node == ref) {
                return true;
            }
            node = node.bNu;
        }
        return false;
    }

    public int childCount() {
        return 0;
    }

    public DocumentNode getChild(String key) {return null;}

    public Collection<DocumentNode> getSiblings() {
        Collection<DocumentNode> collection = new ArrayList<>();
        // Needs a parent; every other child of that parent is collected, compared by identity, and
        // the instanceof test also drops null entries.
        for (DocumentNode child : (List<DocumentNode>) bNu.getChildren()) {
            if (child instanceof DocumentNode && child != this) {
                collection.add(child);
            }
        }
        return collection;
    }

    public boolean isHidden() {
        return bNv;
    }

    public void setHidden(boolean t) {
        bNv = t;
    }

    public boolean isRequired() {
        return JW;
    }

    public void setRequired(boolean t) {
        JW = t;
    }

    public String getDescription() {
        return bfy;
    }

    /**
     * Description of this field.
     *
     * @param t
     */
    public void setDescription(String t) {
        bfy = t;
    }

    public DocumentRoot getDocument() {
        return bNt;
    }

    public Object getDocumentStart() {
        if (bNt != null) {
            return bNt.getStart();
        } else {
            return null;
        }
    }

    public Object getDocumentEnd() {
        if (bNt != null) {
            return bNt.getEnd();
        } else {
            return null;
        }
    }

    public Object acceptDocument(NodeVisitor visitor) {
        // Visits the whole owning document, not just this subtree; a node without a document gives
        // null.
        DocumentRoot document = this.bNt;
        if (document != null) {
            return document.visitAll(visitor);
        }
        return null;
    }

    /**
     * Finds path of this item within the document.
     */
    public String getPath() {
        // Prepends each ancestor's name and a dot until a DocumentRoot or the top is reached, so
        // the root's own name is left out; element "1" of array "items" under field "order", whose
        // parent is the root, gives "order.items.1".
        StringBuilder sb = new StringBuilder(name);
        DocumentNode parent = this.bNu;
        while (parent != null && !(parent instanceof DocumentRoot)) {
            sb.insert(0, '.');
            sb.insert(0, parent.name);
            parent = parent.bNu;
        }
        return sb.toString();
    }

    /**
     * Finds path of this item within the document.
     */
    public List getPathList() {
        // Same walk as getPath but returns the names as separate entries, such as order, items, 1,
        // in the form resolvePath accepts.
        ArrayList list = new ArrayList();
        list.add(name);
        DocumentNode parent = this.bNu;
        while (parent != null && !(parent instanceof DocumentRoot)) {
            list.add(0, parent.name);
            parent = parent.bNu;
        }
        return list;
    }

    /**
     * Finds list of nodes of this node's path.
     * The first element is the top node in document,
     * last element is this item itself.
     *
     * @return List<DocumentNode> containing the DocumentNode elements from
     *         top of the document till the given node.
     */
    public List getPathNodes() {
        // The DocumentRoot is left out, so for a field directly under the root the list holds only
        // this node.
        ArrayList list = new ArrayList();
        list.add(this);
        DocumentNode parent = this.bNu;
        while (parent != null && !(parent instanceof DocumentRoot)) {
            list.add(0, parent);
            parent = parent.bNu;
        }
        return list;
    }

    public boolean isChildOfDocument() {
        return bNu != null && bNu.getFieldType() == FieldType.DOCUMENT;
    }

    public boolean isDocumentRoot() {
        // Compares dotted path text with the document's root path, so the answer depends on names
        // rather than identity; a node without a document is never the root.
        String path = getPath();
        if (getDocument() == null) {
            return false;
        } else {
            return path.equals(getDocument().getRootPath());
        }
    }

    public boolean isArrayChild() {
        return bNu != null && bNu.getFieldType() == FieldType.ARRAY;
    }

    /**
     * Returns the array that holds this node, or null.
     */
    public ArrayNode getContainer() {
        return bNw;
    }

    public CompareMode getCompareMode() {
        return bNx;
    }

    public void setCompareMode(CompareMode mode) {
        bNx = mode;
    }

    /**
     * @return schema, or null.
     */
    public Schema getSchema() {
        return bNy;
    }

    public void setSchema(Schema schema) {
        this.bNy = schema;
    }

    /**
     * Applies/stamps the given mode into this node and sub nodes.
     */
    public void applyCompareMode(CompareMode mode) {
        // The base node has no children, so only its own mode changes; containers such as
        // ArrayNode pass the mode on to their elements.
        bNx = mode;
    }

    /**
     * @return owner element of this node.
     */
    public DocumentNode getOwner() {
        return bNA;
    }

    public void setOwner(DocumentNode owner) {
        this.bNA = owner;
    }

    public boolean isModified() {
        return bNz;
    }

    public void setModified(boolean modified) {
        this.bNz = modified;
    }

    /**
     * Resolves the given path from specified index to the end.
     */
    public DocumentNode resolvePathFrom(List path, int fromIndex) {
        return resolvePathRange(path, fromIndex, path.size());
    }

    /**
     * Resolves the given path from specified indexes.
     */
    public DocumentNode resolvePathRange(List path, int fromIndex, int toIndex) {
        // A null path resolves to this node. Each path entry is a node whose name picks the next
        // step and whose field type must equal the found node's, so nodes from getPathNodes of one
        // tree can find the matching node in another tree of the same shape.
        if (path == null) {
            return this;
        }
        DocumentNode node = this;
        DocumentNode item;
        // A toIndex past the end is clamped to the list size, and a fromIndex at or past that
        // limit returns this node unchanged.
        int last = Math.min(path.size(), toIndex);
        for (int i = fromIndex; i < last; i++) {
            item = (DocumentNode) path.get(i);
            if (node instanceof ObjectNode) {
                node = node.getChild(item.name);
            } else if (node instanceof ArrayNode) {
                node = ((ArrayNode) node).getByIndex(item.name);
            } else {
                node = null;
            }
            if (node == null || node.getFieldType() != item.type) {
                return null;
            }
        }
        return node;
    }

    /**
     * An empty list returns this node. Entries equal to bNr are skipped, so "$", "order", "1"
     * resolves like "order", "1"; a missing name or index, or a step into a node that is neither
     * ObjectNode nor ArrayNode, returns null.
     */
    public DocumentNode resolvePath(List path) {
        if (path.isEmpty()) {
            return this;
        }
        DocumentNode node = this;
        String item;
        for (int i = 0; i < path.size(); i++) {
            item = (String) path.get(i);
            if (item.equals(bNr)) {
                continue;
            } else if (node instanceof ObjectNode) {
                node = node.getChild(item);
            } else if (node instanceof ArrayNode) {
                node = ((ArrayNode) node).getByIndex(item);
            } else {
                node = null;
            }
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    public DocumentNode findByPath(String path) {
        if (path == null) {
            return null;
        }
        // The path is split on dots, so a field whose name contains a dot cannot be reached this
        // way.
        return resolvePath(Arrays.asList(path.split("\\.")));
    }

    public Object getValueAt(String path) {
        if (path == null) {
            return null;
        }
        // Gives null both when the path does not resolve and when the found node's value is null;
        // the result alone does not tell these apart.
        DocumentNode node = resolvePath(Arrays.asList(path.split("\\.")));
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    public DocumentNode getTopOfCompareChain() {
        // Applies only to modes in CompareMode.ONE_SIDE_ONLY: it climbs while the parent has an
        // equal mode and returns the highest such node. A leaf and its parent in that mode, under
        // a node in another mode, give the parent; any other mode gives null.
        if (bNx != null && CompareMode.ONE_SIDE_ONLY.contains(bNx)) {
            DocumentNode top = this;
            while (true) {
                if (top.bNu == null || !bNx.equals(top.bNu.bNx)) {
                    return top;
                }
                top = top.bNu;
            }
        }
        return null;
    }

    public boolean valueEquals(DocumentNode r) {
        if (r == null) {
            return false;
        }
        // Patterns are compared by source text and flags because Pattern does not override equals,
        // and byte arrays by content; any other value uses Objects.equals, so two null values are
        // equal.
        if (value instanceof Pattern) {
            if (r.value instanceof Pattern) {
                Pattern p1 = (Pattern) value;
                Pattern p2 = (Pattern) r.value;
                return p1.flags() == p2.flags() && p1.pattern().equals(p2.pattern());
            } else {
                return false;
            }
        } else if (value instanceof byte[]) {
            if (r.value instanceof byte[]) {
                return Arrays.equals((byte[]) value, (byte[]) r.value);
            } else {
                return false;
            }
        }
        return Objects.equals(value, r.value);
    }

    public boolean isEmpty() {
        // Treats null, an empty string, a zero-length object array and an empty collection as
        // empty; any other value, such as 0 or false, counts as not empty.
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return ((String) value).isEmpty();
        } else if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        } else if (value instanceof Collection) {
            return ((Collection) value).isEmpty();
        }
        return false;
    }

    public final boolean isNotEmpty() {
        return !isEmpty();
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        return value.toString();
    }

    public List getChildren() {
        return Lists.newArrayList();
    }

    public List getDescendants() {
        return Lists.newArrayList(new NodeTraverser(this).preOrderTraversal(this));
    }

    /**
     * Finds the leaf nodes of the tree rooted at this node.
     */
    public List getLeaves() {
        List list = new ArrayList();
        // Containers recurse through getChildren, so an empty array or object adds nothing and
        // does not itself appear in the result.
        if (!isLeaf()) {
            for (DocumentNode child : (List<DocumentNode>) getChildren()) {
                list.addAll(child.getLeaves());
            }
        } else {
            list.add(this);
        }
        return list;
    }

    /**
     * Checks if this particular node is the DocumentRoot of its document.
     */
    public boolean isRootOfDocument() {
        // Identity test against bNt.
        return getDocument() == this;
    }

    /**
     * Determines whether this node is a Leaf or not.
     */
    public boolean isLeaf() {
        // Only DOCUMENT, ARRAY and OBJECT count as containers; any other field type is a leaf by
        // this test, whatever the node holds.
        return !getFieldType().equals(FieldType.DOCUMENT) && !getFieldType().equals(FieldType.ARRAY) && !getFieldType().equals(FieldType.OBJECT);
    }

    private String serialize(boolean ignoreCase) {
        // The full serialized text is built again on every call, so each search costs one
        // serialization.
        String serializedDocument = new DocumentSerializer().write(this);
        if (ignoreCase) {
            serializedDocument = serializedDocument.toLowerCase();
        }
        return serializedDocument;
    }

    public Object matchWith(String search, boolean ignoreCase, TextMatcher matcher) {
        // The matcher gets the search text first and the serialized text second; with ignoreCase
        // both are lower-cased before the call.
        String subject = search;
        if (ignoreCase) {
            subject = subject.toLowerCase(Locale.ROOT);
        }
        return matcher.apply(subject, serialize(ignoreCase));
    }

    /**
     * Performs a simple text-search and returns true only if search-query is found in document
     */
    public boolean containsText(String search, boolean ignoreCase) {
        // Any exception from serializing or matching is reported as false.
        try {
            return (Boolean) matchWith(search, ignoreCase, (l, r) -> r.contains(l));
        } catch (Exception exception) {
            // treated as not found
        }
        return false;
    }

    public List findMatches(String search, boolean ignoreCase) {
        List ranges = new ArrayList();
        // Blank search text returns an empty list without serializing; otherwise the serialized
        // text and the search text go to TextStyler.findOccurrences, and any failure gives an
        // empty list.
        if (StringUtils.isBlank(search)) {
            return ranges;
        }
        try {
            return (List) matchWith(search, ignoreCase, (l, r) -> TextStyler.findOccurrences(r, l));
        } catch (Exception exception) {
            // treated as no matches
        }
        return ranges;
    }

    /**
     * Performs a regex-search on the document
     */
    public List findRegexMatches(String search, boolean ignoreCase) {
        List ranges = new ArrayList();
        if (StringUtils.isBlank(search)) {
            return ranges;
        }
        Pattern pattern;
        // The pattern is compiled before the try, so an invalid expression throws
        // PatternSyntaxException to the caller. UNICODE_CHARACTER_CLASS makes classes such as \w
        // follow Unicode rules.
        if (ignoreCase) {
            pattern = Pattern.compile(search, Pattern.UNICODE_CHARACTER_CLASS | Pattern.CASE_INSENSITIVE);
        } else {
            pattern = Pattern.compile(search, Pattern.UNICODE_CHARACTER_CLASS);
        }
        DocumentSerializer serializer = new DocumentSerializer();
        try {
            String text = serializer.write(this);
            Matcher matcher = pattern.matcher(text);
            // Each match adds a Pair of start and end offsets in the serialized text, end
            // exclusive, so "ab" found in "xaby" gives 1 and 3; if the search fails partway, the
            // matches found so far are returned.
            while (matcher.find()) {
                ranges.add(new Pair(matcher.start(), matcher.end()));
            }
        } catch (Exception exception) {
            // the ranges found so far are returned
        }
        return ranges;
    }

    /**
     * Creates a shallow copy of this node.
     */
    public DocumentNode copy() {
        // Only name, type and value are copied and the value object is shared; parent, document,
        // flags, schema and extensions stay unset.
        DocumentNode node = new DocumentNode(this.name, this.type);
        node.value = this.value;
        return node;
    }

    public static void registerConverters(XStream stream) {
        // Registers a class alias under which DocumentNode appears in XStream output.
        stream.alias("t3.utils.document.h", DocumentNode.class);
        try {
            // Each of the twelve fields gets three alias names, one in each group of twelve lines.
            // getDeclaredField throws NoSuchFieldException if a field has been renamed, which logs
            // an error and skips every alias after it, so these lines must follow field renames.
            stream.aliasField("bgh", DocumentNode.class, DocumentNode.class.getDeclaredField("bNr").getName());
            stream.aliasField("bgi", DocumentNode.class, DocumentNode.class.getDeclaredField("bNs").getName());
            stream.aliasField("bgj", DocumentNode.class, DocumentNode.class.getDeclaredField("bNt").getName());
            stream.aliasField("bgk", DocumentNode.class, DocumentNode.class.getDeclaredField("bNu").getName());
            stream.aliasField("bgl", DocumentNode.class, DocumentNode.class.getDeclaredField("bNv").getName());
            stream.aliasField("wB", DocumentNode.class, DocumentNode.class.getDeclaredField("JW").getName());
            stream.aliasField("bgm", DocumentNode.class, DocumentNode.class.getDeclaredField("bfy").getName());
            stream.aliasField("bgn", DocumentNode.class, DocumentNode.class.getDeclaredField("bNw").getName());
            stream.aliasField("bgo", DocumentNode.class, DocumentNode.class.getDeclaredField("bNx").getName());
            stream.aliasField("bgp", DocumentNode.class, DocumentNode.class.getDeclaredField("bNy").getName());
            stream.aliasField("bgq", DocumentNode.class, DocumentNode.class.getDeclaredField("bNz").getName());
            stream.aliasField("bgr", DocumentNode.class, DocumentNode.class.getDeclaredField("bNA").getName());
            stream.aliasField("bhj", DocumentNode.class, DocumentNode.class.getDeclaredField("bNr").getName());
            stream.aliasField("bhk", DocumentNode.class, DocumentNode.class.getDeclaredField("bNs").getName());
            stream.aliasField("bhl", DocumentNode.class, DocumentNode.class.getDeclaredField("bNt").getName());
            stream.aliasField("bhm", DocumentNode.class, DocumentNode.class.getDeclaredField("bNu").getName());
            stream.aliasField("bhn", DocumentNode.class, DocumentNode.class.getDeclaredField("bNv").getName());
            stream.aliasField("wQ", DocumentNode.class, DocumentNode.class.getDeclaredField("JW").getName());
            stream.aliasField("bho", DocumentNode.class, DocumentNode.class.getDeclaredField("bfy").getName());
            stream.aliasField("bhp", DocumentNode.class, DocumentNode.class.getDeclaredField("bNw").getName());
            stream.aliasField("bhq", DocumentNode.class, DocumentNode.class.getDeclaredField("bNx").getName());
            stream.aliasField("bhr", DocumentNode.class, DocumentNode.class.getDeclaredField("bNy").getName());
            stream.aliasField("bhs", DocumentNode.class, DocumentNode.class.getDeclaredField("bNz").getName());
            stream.aliasField("bht", DocumentNode.class, DocumentNode.class.getDeclaredField("bNA").getName());
            stream.aliasField("bhL", DocumentNode.class, DocumentNode.class.getDeclaredField("bNr").getName());
            stream.aliasField("bhM", DocumentNode.class, DocumentNode.class.getDeclaredField("bNs").getName());
            stream.aliasField("bhN", DocumentNode.class, DocumentNode.class.getDeclaredField("bNt").getName());
            stream.aliasField("bhO", DocumentNode.class, DocumentNode.class.getDeclaredField("bNu").getName());
            stream.aliasField("bhP", DocumentNode.class, DocumentNode.class.getDeclaredField("bNv").getName());
            stream.aliasField("wR", DocumentNode.class, DocumentNode.class.getDeclaredField("JW").getName());
            stream.aliasField("bhQ", DocumentNode.class, DocumentNode.class.getDeclaredField("bfy").getName());
            stream.aliasField("bhR", DocumentNode.class, DocumentNode.class.getDeclaredField("bNw").getName());
            stream.aliasField("bhS", DocumentNode.class, DocumentNode.class.getDeclaredField("bNx").getName());
            stream.aliasField("bhT", DocumentNode.class, DocumentNode.class.getDeclaredField("bNy").getName());
            stream.aliasField("bhU", DocumentNode.class, DocumentNode.class.getDeclaredField("bNz").getName());
            stream.aliasField("bhV", DocumentNode.class, DocumentNode.class.getDeclaredField("bNA").getName());
        } catch (NoSuchFieldException e) {
            Logger.error(e, "Field not found");
        }
    }
}
