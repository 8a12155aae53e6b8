/*
 * Holds the compiled definition of a table node. Schema setters store raw strings and specs. The
 * compiler then calls setup with the root node of the records, and later setupIccFeatures,
 * setup_stepE and setup_stepF, which validate and resolve them. setup must run first, because
 * almost every other method reads rootNode or the primary key arrays it fills. Those key paths and
 * nodes feed the label fallback, the record key builders, the flattened path list and the key
 * adapter and converters. The action properties are checked once at setup and evaluated per
 * dataset by the may... methods, while mapping and history questions go to the SqsTableMapping
 * this instance owns.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.TableRecordFormHolder;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.XPathFilterRegistry;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.definition.ValueFunctionFullySettableAtSchemaCompilation;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.daldador.base.schema.view.TableNodesDisplayConfiguration;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.history.HvmDatabaseTable;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccCteConverterFactory;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.IccRecordKeyHelper;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.rp.RpDatabaseTables;
import com.valbenia.history.repository.HvmHistoryEngine;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.UIRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The compiled definition of a table (osd:table), set as the value function of the table node.
 * <p>
 * Its properties are written from the schema by JavaBean setters. The setup, run against the root
 * node of the table records, resolves the primary key, the record label, the views and the
 * relational, history and replication mapping. The value of the table node in a dataset is the
 * table itself.
 */
@EBXInternalAPI
public final class CfTableFunction implements ValueFunction, ValueFunctionFullySettableAtSchemaCompilation
{
    /** Values of the "may..." properties. */
    private static final String ALWAYS = "always";
    private static final String NEVER = "never";
    /**
     * "root:yes" and "root:no" are accepted only for properties that checkActionValue checks with
     * isRootOptionAllowed set to true.
     */
    private static final String ROOT_YES = "root:yes";
    private static final String ROOT_NO = "root:no";

    // *** properties ***
    private String primaryKeysString;
    /**
     * Raw values as written in the schema, validated only in setupActions, so the setters accept
     * any string; null or empty counts as allowed in isActionAllowed, exactly like "always".
     */
    private String mayCreateRoot;
    private String mayCreateOverwriting;
    private String mayCreateOcculting;
    private String mayDelete;
    private String mayDuplicate;
    private String onDelete_deleteOccultingChildren;
    private boolean disableRecordVersioning;
    private JavaBeanSpecification defaultViewSpec;
    private JavaBeanSpecification toolbarsSpec;
    private JavaBeanSpecification breadcrumbSpec;
    private JavaBeanSpecification externalizedTableSpec;
    /**
     * Filled with label patterns by the setDefaultLabel overloads; renderer classes wait in
     * specificRendererSpecs until setupDefaultLabel can instantiate them with the compiler.
     */
    private final UILabelRenderers uiLabelRenderers = new UILabelRenderers();
    private final List<JavaBeanSpecification> specificRendererSpecs = new ArrayList<JavaBeanSpecification>();
    private final TableRecordFormHolder recordFormHolder = new TableRecordFormHolder();

    /** Relational, history and replication mapping of the table. */
    private final SqsTableMapping mapping = new SqsTableMapping(this);

    private final XPathFilterRegistry xpathFilterRegistry = new XPathFilterRegistry();
    /**
     * Receives this function; record nodes join it through registerDisplayModeForTNode and the set
     * is finalized in setup_stepF.
     */
    private final TableNodesDisplayConfiguration tableNodesDisplayConfiguration = new TableNodesDisplayConfiguration(this);

    // *** set up ***
    /** The root node of the table records, set first by setup. */
    private TNodeRootForOccurrence rootNode;
    /**
     * Empty until setupPrimaryKey runs, so key-based methods called before setup see a table with
     * no key fields rather than null arrays.
     */
    private Path[] primaryKeyPaths = new Path[0];
    private TNode[] primaryKeyNodes = new TNode[0];
    /**
     * Built from the empty arrays so getPrimaryKeySpec never returns null; setupPrimaryKey
     * replaces it with a spec built from the resolved arrays.
     */
    private PrimaryKeySpec primaryKeySpec = new PrimaryKeySpec(this.primaryKeyPaths, this.primaryKeyNodes);
    private DefaultTableViewProperties defaultTableViewProperties;
    private BreadcrumbProperties breadcrumbProperties;
    /**
     * Null until setupIccFeatures runs; getIccRecordKeyComparator and buildIccRecordKeyFromString
     * depend on it.
     */
    private IccRecordKey iccRecordKeyAdapter;
    private RCpNodeAtomic iccRecordKeyComparator;
    /**
     * Only ICC_CALCITE is ever put, in setupIccFeatures, so getPKConverter returns null for any
     * other key and for every key before that call.
     */
    private final Map<ConverterKey, Converter<Object, Object>> pkConverters = new EnumMap<ConverterKey, Converter<Object, Object>>(ConverterKey.class);

    public CfTableFunction()
    {
    }

    // =========================================================================
    // PROPERTIES
    // =========================================================================

    /**
     * The absolute paths of the primary key fields, separated by spaces, for example "/id /code".
     */
    public void setPrimaryKeys(final String aPrimaryKeys)
    {
        // Kept unsplit; getPrimaryKeysString tokenizes it on each call and setupPrimaryKey
        // resolves the tokens into nodes.
        this.primaryKeysString = aPrimaryKeys;
    }

    /**
     * Returns the declared primary key paths, as written.
     */
    public String[] getPrimaryKeysString()
    {
        // A missing property yields an empty array, which setupPrimaryKey reports as a table
        // without a primary key.
        if (this.primaryKeysString == null)
        {
            return new String[0];
        }
        // StringTokenizer splits on whitespace and drops empty tokens, so "  /id   /code " gives
        // exactly ["/id", "/code"], and a blank string gives zero tokens.
        final StringTokenizer tokenizer = new StringTokenizer(this.primaryKeysString);
        final String[] result = new String[tokenizer.countTokens()];
        // countTokens sizes the array before any token is consumed, so index i advances in step
        // with nextToken and fills every slot.
        for (int i = 0; tokenizer.hasMoreTokens(); i++)
        {
            result[i] = tokenizer.nextToken();
        }
        return result;
    }

    public void setMayCreateRoot(final String aValue)
    {
        this.mayCreateRoot = aValue;
    }

    /** Same property as {@link #setMayCreateRoot(String)}. */
    public void setMayCreateRootChild(final String aValue)
    {
        // Writes the same field as setMayCreateRoot, so whichever setter is called last wins.
        this.mayCreateRoot = aValue;
    }

    /**
     * Uninterpreted value; mayCreateRoot(CfContent) gives it meaning.
     */
    public String getRawMayCreateRootChild()
    {
        return this.mayCreateRoot;
    }

    public void setMayCreateOverwriting(final String aValue)
    {
        this.mayCreateOverwriting = aValue;
    }

    public String getRawMayCreateOverwriting()
    {
        return this.mayCreateOverwriting;
    }

    public void setMayCreateOcculting(final String aValue)
    {
        this.mayCreateOcculting = aValue;
    }

    public String getRawMayCreateOcculting()
    {
        return this.mayCreateOcculting;
    }

    public void setMayDelete(final String aValue)
    {
        this.mayDelete = aValue;
    }

    public String getRawMayDelete()
    {
        return this.mayDelete;
    }

    public void setMayDuplicate(final String aValue)
    {
        this.mayDuplicate = aValue;
    }

    public String getRawMayDuplicate()
    {
        return this.mayDuplicate;
    }

    /** Property "onDelete-deleteOccultingChildren": "always" or "never" (default). */
    public void setOnDelete_deleteOccultingChildren(final String aValue)
    {
        this.onDelete_deleteOccultingChildren = aValue;
    }

    public String getOnDelete_deleteOccultingChildren()
    {
        return this.onDelete_deleteOccultingChildren;
    }

    public boolean isOnDelete_deleteOccultingChildren()
    {
        // True only for the exact string "always"; null, empty, "never" or "ALWAYS" all give
        // false.
        return ALWAYS.equals(this.onDelete_deleteOccultingChildren);
    }

    public void setDisableRecordVersioning(final boolean isDisabled)
    {
        this.disableRecordVersioning = isDisabled;
    }

    public boolean isDisableRecordVersioning()
    {
        return this.disableRecordVersioning;
    }

    public void setDefaultView(final JavaBeanSpecification aSpec)
    {
        this.defaultViewSpec = aSpec;
    }

    public JavaBeanSpecification getDefaultView()
    {
        return this.defaultViewSpec;
    }

    public void setToolbars(final JavaBeanSpecification aSpec)
    {
        this.toolbarsSpec = aSpec;
    }

    public void setBreadcrumb(final JavaBeanSpecification aSpec)
    {
        this.breadcrumbSpec = aSpec;
    }

    public void setExternalizedTable(final JavaBeanSpecification aSpec)
    {
        this.externalizedTableSpec = aSpec;
    }

    public void setRecordForm(final JavaBeanSpecification aSpec)
    {
        // The form spec is only stored here; the holder resolves it when setup calls
        // recordFormHolder.setup.
        this.recordFormHolder.setRecordForm(aSpec);
    }

    public TableRecordFormHolder getRecordFormHolder()
    {
        return this.recordFormHolder;
    }

    public void setHistoryProfile(final String aProfile)
    {
        // Stored on the mapping, not on this object; getHistoryProfile reads it back from there.
        this.mapping.setHistoryProfile(aProfile);
    }

    public String getHistoryProfile()
    {
        return this.mapping.getHistoryProfile();
    }

    /** The id of the mapping a legacy table keeps its relational mode from. */
    public void setRelationalModeOnLegacy(final String aMappingId)
    {
        this.mapping.setRelationalModeOnLegacy(aMappingId);
    }

    // --- default label ---

    /** A label pattern for all locales. */
    public void setDefaultLabel(final String aPattern)
    {
        this.uiLabelRenderers.setDefaultExpressionString(true, aPattern);
    }

    /** A label pattern for one locale (xml:lang). */
    public void setDefaultLabel(final Locale aLocale, final String aPattern)
    {
        this.uiLabelRenderers.setExpressionStringForLocale(true, aPattern, aLocale);
    }

    /** A label pattern from a resource bundle, resolved in each locale of the module. */
    public void setDefaultLabel(final UserMessage aMessage, final List<Locale> someLocales)
    {
        // Each locale gets the message formatted in that same locale; an empty list sets no
        // pattern at all.
        for (final Locale locale : someLocales)
        {
            this.uiLabelRenderers.setExpressionStringForLocale(true, aMessage.formatMessage(locale), locale);
        }
    }

    /** A label renderer class (osd:class). */
    public void setDefaultLabel(final JavaBeanSpecification aRendererSpec)
    {
        // Only the spec is kept; setupDefaultLabel instantiates and type-checks the renderer once
        // a compiler is available.
        this.specificRendererSpecs.add(aRendererSpec);
    }

    public UILabelRenderers getUILabelRenderers()
    {
        return this.uiLabelRenderers;
    }

    public List<JavaBeanSpecification> getSpecificRendererSpecs()
    {
        // Read-only view, so callers cannot add specs after setup has consumed the list.
        return Collections.unmodifiableList(this.specificRendererSpecs);
    }

    // =========================================================================
    // SETUP
    // =========================================================================

    /**
     * The context node is the root node of the table records.
     */
    @Override
    public void setup(final ValueFunctionContext aContext)
    {
        // The cast requires the context node to be a TNodeRootForOccurrence. rootNode must be set
        // before the steps below, because getTableNode and setupPrimaryKey read it.
        this.rootNode = (TNodeRootForOccurrence) aContext.getSchemaNode();
        // Reaching the compiler needs the ValueFunctionContextImpl implementation; any other
        // context type fails with ClassCastException here.
        final SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();

        // The key is resolved before the label because setupDefaultLabel falls back to
        // primaryKeyPaths. Errors go to the context and do not stop the later steps.
        setupPrimaryKey(aContext, compiler);
        setupActions(aContext);
        setupDefaultLabel(aContext, compiler);
        setupViews(compiler);
        this.recordFormHolder.setup(aContext);
        this.mapping.setupRelationalMode(aContext);
    }

    private void setupPrimaryKey(final ValueFunctionContext aContext, final SchemaCompiler aCompiler)
    {
        final String[] pathStrings = getPrimaryKeysString();
        if (pathStrings.length == 0)
        {
            // Returning here leaves the key arrays empty and the initial empty primaryKeySpec in
            // place.
            aContext.addError("A table must declare at least one primary key field (property 'primaryKeys').");
            return;
        }
        final List<Path> paths = new ArrayList<Path>(pathStrings.length);
        final List<TNode> nodes = new ArrayList<TNode>(pathStrings.length);
        for (final String pathString : pathStrings)
        {
            final Path path = Path.parse(pathString);
            // A null result means the declared path does not resolve under the record root.
            final TNode node = this.rootNode.getTNode(path, true, true);
            if (node == null)
            {
                aContext.addError("Primary key field '" + pathString + "' does not exist in the table.");
                continue;
            }
            // Rejects a field that is a group, that lies under a list in the dataset, or that may
            // occur more than once.
            if (!node.isTerminalValue() || node.isUnderListInAdaptation() || node.getMaxOccurs() > 1)
            {
                aContext.addError("Primary key field '" + pathString + "' must be a single terminal field, outside any list.");
                continue;
            }
            if (!PrimaryKeySpec.isSupportedType(node.getXsTypeName()))
            {
                aContext.addError("Primary key field '" + pathString + "' has a type that cannot be used in a primary key.");
                continue;
            }
            // Duplicates are caught by node, after path resolution, so two spellings of the same
            // field are also caught.
            if (nodes.contains(node))
            {
                aContext.addError("Primary key field '" + pathString + "' is declared twice.");
                continue;
            }
            // Invalid entries are skipped with continue, so one bad path does not hide errors in
            // the others. For example, "/id /missing /id" keeps /id once and reports two errors.
            node.setAsPrimaryKey(aCompiler);
            // Stores the resolved node's path rather than the declared string, so the key paths
            // share one form.
            paths.add(node.getPathInAdaptation());
            nodes.add(node);
        }
        // Paths, nodes and spec are replaced together, so paths[i] and nodes[i] stay aligned;
        // getPaths(boolean) and the key builders index both arrays with the same i.
        this.primaryKeyPaths = paths.toArray(new Path[paths.size()]);
        this.primaryKeyNodes = nodes.toArray(new TNode[nodes.size()]);
        this.primaryKeySpec = new PrimaryKeySpec(this.primaryKeyPaths, this.primaryKeyNodes);
    }

    private void setupActions(final ValueFunctionContext aContext)
    {
        // Root-scoped values are allowed for mayCreateRoot, mayDelete and mayDuplicate, but not
        // for the overwriting, occulting or on-delete properties.
        checkActionValue(aContext, "mayCreateRoot", this.mayCreateRoot, true);
        checkActionValue(aContext, "mayCreateOverwriting", this.mayCreateOverwriting, false);
        checkActionValue(aContext, "mayCreateOcculting", this.mayCreateOcculting, false);
        checkActionValue(aContext, "mayDelete", this.mayDelete, true);
        checkActionValue(aContext, "mayDuplicate", this.mayDuplicate, true);
        checkActionValue(aContext, "onDelete-deleteOccultingChildren", this.onDelete_deleteOccultingChildren, false);
    }

    private static void checkActionValue(
        final ValueFunctionContext aContext,
        final String aProperty,
        final String aValue,
        final boolean isRootOptionAllowed)
    {
        // Empty, "always" and "never" are valid for every property; all comparisons are
        // case-sensitive.
        if (StringUtils.isEmpty(aValue) || ALWAYS.equals(aValue) || NEVER.equals(aValue))
        {
            return;
        }
        if (isRootOptionAllowed && (ROOT_YES.equals(aValue) || ROOT_NO.equals(aValue)))
        {
            return;
        }
        // An invalid value is only reported and stays stored; isActionAllowed then answers false
        // for it.
        aContext.addError("Property '" + aProperty + "' has unsupported value '" + aValue + "'.");
    }

    /**
     * Without a declared label, records are labelled by their primary key.
     */
    private void setupDefaultLabel(final ValueFunctionContext aContext, final SchemaCompiler aCompiler)
    {
        for (final JavaBeanSpecification spec : this.specificRendererSpecs)
        {
            // A null bean is skipped without adding a further error of its own.
            final Object renderer = spec.createBeanAndInitializeIt(aCompiler);
            if (renderer == null)
            {
                continue;
            }
            // A bean of the wrong type is reported with its class name and left out of the label
            // renderers.
            if (!(renderer instanceof UIRenderer))
            {
                aContext.addError("Property 'defaultLabel osd:class=\"" + spec.getBeanClassName() + "\"': the class is not a label renderer.");
                continue;
            }
            this.uiLabelRenderers.setupSpecificRenderer((UIRenderer) renderer, false, aContext);
        }
        // User-defined patterns are compiled against the table node. Otherwise records are
        // labelled by primaryKeyPaths, which is empty if the key failed to resolve.
        if (this.uiLabelRenderers.getDefineType() == UILabelRenderers.USER_DEFINED)
        {
            this.uiLabelRenderers.setupExpressions(getTableNode(), aContext);
        }
        else
        {
            this.uiLabelRenderers.setPaths(this.primaryKeyPaths);
        }
    }

    /**
     * The toolbars declared on the table belong to its default view.
     */
    private void setupViews(final SchemaCompiler aCompiler)
    {
        final TNode tableNode = getTableNode();
        if (this.defaultViewSpec != null)
        {
            // The cast requires the default view bean to be a DefaultTableViewProperties.
            this.defaultTableViewProperties = (DefaultTableViewProperties) this.defaultViewSpec.createBeanAndInitializeIt(aCompiler);
        }
        if (this.toolbarsSpec != null)
        {
            // Toolbars declared without a default view still get a default view object to hold
            // them.
            if (this.defaultTableViewProperties == null)
            {
                this.defaultTableViewProperties = new DefaultTableViewProperties();
            }
            this.defaultTableViewProperties.setToolbars(this.toolbarsSpec);
        }
        // Runs for a default view declared directly or created just above for toolbars.
        if (this.defaultTableViewProperties != null)
        {
            this.defaultTableViewProperties.setupDefaultTableView(tableNode, aCompiler);
        }
        if (this.breadcrumbSpec != null)
        {
            this.breadcrumbProperties = (BreadcrumbProperties) this.breadcrumbSpec.createBeanAndInitializeIt(aCompiler);
            // A null bean leaves breadcrumbProperties null, so getBreadcrumbProperties falls back
            // to the default view's breadcrumb.
            if (this.breadcrumbProperties != null)
            {
                this.breadcrumbProperties.setup(tableNode, aCompiler);
            }
        }
    }

    /**
     * Called at step D, before the table node builds its own adapter: the record key adapter and
     * comparator are derived from the primary key fields.
     */
    public void setupIccFeatures()
    {
        // The adapter is built from this function and so needs the primary key resolved by setup;
        // the comparator is taken from that adapter.
        this.iccRecordKeyAdapter = IccRecordKeyHelper.SINGLETON.buildAdapterForTableFunction(this);
        this.iccRecordKeyComparator = this.iccRecordKeyAdapter.getIccComparator();
        this.pkConverters.put(ConverterKey.ICC_CALCITE, IccCteConverterFactory.INSTANCE.create(this));
    }

    /**
     * The toolbars of the default view are built once every node has been set up at step D.
     */
    @Override
    public void setup_stepE(final SchemaNodeContext aContext)
    {
        // Without default view properties there is no toolbar setup left to finish.
        if (this.defaultTableViewProperties != null)
        {
            final SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();
            this.defaultTableViewProperties.setupDefaultTableView_stepD(getTableNode(), compiler);
        }
    }

    /**
     * The display modes of the record nodes are registered at step E.
     */
    @Override
    public void setup_stepF(final SchemaNodeContext aContext)
    {
        // Runs after record nodes have had the chance to register through
        // registerDisplayModeForTNode.
        this.tableNodesDisplayConfiguration.finalize(aContext);
    }

    /**
     * Called when a record node defines a display mode in its default view.
     */
    public void registerDisplayModeForTNode(final TNode aNode)
    {
        this.tableNodesDisplayConfiguration.registerNode(aNode);
    }

    public TableNodesDisplayConfiguration getTableNodesDisplayConfiguration()
    {
        return this.tableNodesDisplayConfiguration;
    }

    // =========================================================================
    // VALUE
    // =========================================================================

    /**
     * The value of a table node in a dataset is the table.
     */
    @Override
    public Object getValue(final Adaptation anAdaptation)
    {
        // Looks the table up by the table node's path in the dataset, not by the record root's
        // path.
        return anAdaptation.getTable(getTableNode().getPathInAdaptation());
    }

    // =========================================================================
    // STRUCTURE
    // =========================================================================

    /** The root node of the table records. */
    public TNodeRootForOccurrence getTNode()
    {
        return this.rootNode;
    }

    private TNode getTableNode()
    {
        // The table node is the container of the record root; calling this before setup
        // dereferences a null rootNode.
        return this.rootNode.getTNodeContainer();
    }

    public Path getTablePath()
    {
        return this.rootNode.getPathInSchema();
    }

    public TNode[] getPrimaryKeyNodes()
    {
        // Returns the field array itself, not a copy; writing into it changes what the key
        // builders read.
        return this.primaryKeyNodes;
    }

    public PrimaryKeySpec getPrimaryKeySpec()
    {
        return this.primaryKeySpec;
    }

    public Path[] getPaths()
    {
        return this.primaryKeyPaths;
    }

    /**
     * Returns the primary key paths. When flattened, a key field that references another table is
     * replaced by its paths to the primary key fields of that table, recursively, for example
     * /ref with target keys /id and /code gives /ref/id and /ref/code.
     */
    public List<Path> getPaths(final boolean isFlattened)
    {
        // Without flattening, the result is primaryKeyPaths as a list in declaration order.
        final List<Path> result = new ArrayList<Path>(this.primaryKeyPaths.length);
        for (int i = 0; i < this.primaryKeyNodes.length; i++)
        {
            final Path keyPath = this.primaryKeyPaths[i];
            // tableRef is null when not flattening, so each path is added unchanged by the branch
            // below.
            final SchemaFacetTableRef tableRef = isFlattened ? this.primaryKeyNodes[i].getFacetOnTableReference() : null;
            final TNode targetTableNode = tableRef == null ? null : (TNode) tableRef.getTableNode();
            // A key field whose reference target has no table function is kept as a single path.
            if (targetTableNode == null || targetTableNode.getTableFunction() == null)
            {
                result.add(keyPath);
                continue;
            }
            // Recursion: the target's own flattened paths are appended under keyPath. For example,
            // /ref to a table with keys /a and /b, where /b references a third table keyed by /x,
            // gives /ref/a and /ref/b/x.
            for (final Path targetPath : targetTableNode.getTableFunction().getPaths(true))
            {
                result.add(keyPath.add(targetPath));
            }
        }
        return result;
    }

    // =========================================================================
    // RECORD KEYS
    // =========================================================================

    public IccRecordKey getIccRecordKeyAdapter()
    {
        return this.iccRecordKeyAdapter;
    }

    public RCpNodeAtomic getIccRecordKeyComparator()
    {
        return this.iccRecordKeyComparator;
    }

    public Converter<Object, Object> getPKConverter(final ConverterKey aKey)
    {
        return this.pkConverters.get(aKey);
    }

    /**
     * The key of a single field is its internal value; a composite key is the array of the
     * internal values of its fields.
     */
    public Object buildIccRecordKeyFromKeyHolder(final IccContent aKeyHolder)
    {
        final TNode[] nodes = this.primaryKeyNodes;
        // A single-field key is the bare value, a composite key is an Object[], so callers must
        // handle both shapes; with no key nodes the result is an empty array.
        if (nodes.length == 1)
        {
            return aKeyHolder.getValueForTerminalNode(true, nodes[0]);
        }
        final Object[] key = new Object[nodes.length];
        for (int i = 0; i < nodes.length; i++)
        {
            // Array positions follow the declaration order of the key fields, matching
            // primaryKeyNodes.
            key[i] = aKeyHolder.getValueForTerminalNode(true, nodes[i]);
        }
        return key;
    }

    /**
     * Same as {@link #buildIccRecordKeyFromKeyHolder(IccContent)}, the values being taken from a
     * map of internal values by path.
     */
    public Object buildIccRecordKeyFromMap(final IdentityHashMap<Path, Object> aValues)
    {
        final TNode[] nodes = this.primaryKeyNodes;
        if (nodes.length == 1)
        {
            // Keeps the same single-versus-array shape as buildIccRecordKeyFromKeyHolder, reading
            // each value through CfrContentHelper.
            return CfrContentHelper.map_getValueOrNull(true, nodes[0], aValues);
        }
        final Object[] key = new Object[nodes.length];
        for (int i = 0; i < nodes.length; i++)
        {
            key[i] = CfrContentHelper.map_getValueOrNull(true, nodes[i], aValues);
        }
        return key;
    }

    public Object buildIccRecordKeyFromString(final String aPrimaryKeyString)
    {
        // Needs setupIccFeatures first; before it the adapter is null and this call throws
        // NullPointerException.
        return this.iccRecordKeyAdapter.buildIccRecordKeyFromString(aPrimaryKeyString);
    }

    // =========================================================================
    // ACTIONS
    // =========================================================================

    /**
     * "always" (the default) and "never" apply to all datasets, "root:yes" allows the action only
     * in a root dataset and "root:no" only in its child datasets.
     */
    private static boolean isActionAllowed(final String aValue, final CfContent aDataset)
    {
        if (StringUtils.isEmpty(aValue) || ALWAYS.equals(aValue))
        {
            // For example, a missing or empty property allows the action in every dataset.
            return true;
        }
        if (NEVER.equals(aValue))
        {
            return false;
        }
        if (ROOT_YES.equals(aValue))
        {
            // "root:yes" in a root dataset gives true, and in a child dataset false.
            return aDataset.isRootAdaptation();
        }
        if (ROOT_NO.equals(aValue))
        {
            // "root:no" is the mirror image: true only in datasets that are not the root.
            return !aDataset.isRootAdaptation();
        }
        // refused at setup
        return false;
    }

    public boolean mayCreateRoot(final CfContent aDataset)
    {
        return isActionAllowed(this.mayCreateRoot, aDataset);
    }

    public boolean mayCreateOverwriting(final CfContent aDataset)
    {
        return isActionAllowed(this.mayCreateOverwriting, aDataset);
    }

    public boolean mayCreateOcculting(final CfContent aDataset)
    {
        return isActionAllowed(this.mayCreateOcculting, aDataset);
    }

    public boolean mayDelete(final CfContent aDataset)
    {
        return isActionAllowed(this.mayDelete, aDataset);
    }

    public boolean mayDuplicate(final CfContent aDataset)
    {
        return isActionAllowed(this.mayDuplicate, aDataset);
    }

    // =========================================================================
    // VIEWS
    // =========================================================================

    public DefaultTableViewProperties getDefaultTableViewProperties()
    {
        return this.defaultTableViewProperties;
    }

    /**
     * The breadcrumb declared on the table or, failing that, on its default view.
     */
    public BreadcrumbProperties getBreadcrumbProperties()
    {
        if (this.breadcrumbProperties != null)
        {
            // A breadcrumb declared on the table takes precedence over the one of the default
            // view.
            return this.breadcrumbProperties;
        }
        if (this.defaultTableViewProperties != null)
        {
            return this.defaultTableViewProperties.getBreadcrumb();
        }
        return null;
    }

    public XPathFilterRegistry getXPathFilterRegistry()
    {
        return this.xpathFilterRegistry;
    }

    /**
     * The content of a relational table, or of a history view, changes outside of the repository
     * cache, so its views cannot tell whether they are up to date.
     */
    public boolean isViewProbablyObsolete()
    {
        // Derived only from the mapping's relational flag.
        return isRelationalTable();
    }

    // =========================================================================
    // MAPPING
    // =========================================================================

    public SqsTableMapping getMapping()
    {
        return this.mapping;
    }

    public boolean isRelationalTable()
    {
        return this.mapping.isRelationalTable();
    }

    public RmDatabaseTable getDatabaseDelegateForExternalization()
    {
        return this.mapping.getDatabaseDelegateForExternalization();
    }

    public RpDatabaseTables getDatabaseDelegateForReplications()
    {
        return this.mapping.getDatabaseDelegateForReplications();
    }

    public boolean isReplicationDefined()
    {
        return this.mapping.isReplicationDefined();
    }

    public HvmDatabaseTable getDatabaseDelegateForHistorization()
    {
        return this.mapping.getDatabaseDelegateForHistorization();
    }

    public boolean isHistoryActivated()
    {
        return this.mapping.isHistoryActivated();
    }

    /**
     * Tells whether the history profile of this table applies to the given dataspace.
     */
    public boolean isHistoryActivatedForAdaptationHome(final AdaptationHome aHome)
    {
        if (!isHistoryActivated())
        {
            // The table-level history flag is checked first, so the repository engine is looked up
            // only for historized tables.
            return false;
        }
        final HvmHistoryEngine engine = HvmHistoryEngine.getEngine(aHome.getRepository());
        if (engine == null)
        {
            // A repository without a history engine never historizes, whatever the table profile
            // says.
            return false;
        }
        return engine.isActivated(this, aHome.getKey());
    }

    /**
     * The changes of a unit of work are historized when the history profile applies to its
     * dataspace and the unit of work has not switched history off.
     */
    public boolean isHistoryActivatedForUnitOfWork(final UnitOfWork aUnitOfWork)
    {
        // The unit-of-work flag is checked first, so the dataspace lookup is skipped when this run
        // has history switched off.
        return aUnitOfWork.getHvmUnitOfWorkRun().isDatabaseHistoryActivated()
            && isHistoryActivatedForAdaptationHome(aUnitOfWork.getHome());
    }

    /**
     * When the history of a unit of work is required, a failure to historize fails the unit of
     * work.
     */
    public boolean isHistoryMandatoryForUnitOfWork(final UnitOfWork aUnitOfWork)
    {
        // The answer currently equals isHistoryActivatedForUnitOfWork, so mandatory and activated
        // coincide.
        return isHistoryActivatedForUnitOfWork(aUnitOfWork);
    }

    // =========================================================================
    // TO STRING
    // =========================================================================

    public String toStringId()
    {
        // Guards getTableNode, which would dereference a null rootNode before setup.
        if (this.rootNode == null)
        {
            return "table (not set up)";
        }
        return "table " + getTableNode().toStringId();
    }

    @Override
    public String toString()
    {
        final OToString oto = new OToString(this);
        oto.appendItem(toStringId());
        return oto.finishWithHashCode();
    }
}
