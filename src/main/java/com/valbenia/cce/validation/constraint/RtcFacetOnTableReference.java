/*
 * Implements the runtime side of a foreign-key constraint declared on an xs:string field, built in
 * stages during schema compilation and then used at runtime. The constructor parses the bean
 * specification into a TableRefSpec. Step B resolves the referenced table node and checks
 * primary-key cycles. Step G builds the RtcTableRef executor and applies validation settings, and
 * step H sets up label sortability on the default display. Most runtime methods delegate to that
 * executor and so assume step G has run. Those methods build requests on the referenced table for
 * combo-box search, list and look up linked records, and build reverse relationships by filtering
 * the referring table on the referenced record key.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.Patterns;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy_Optimized;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.schema.definition.TableRefValidationSpec;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.daldador.base.schema.relationships.RshFactory;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.daldador.base.schema.relationships.RshReverseResult;
import com.daldador.base.schema.relationships.RshReverseResultFactory;
import com.daldador.base.schema.relationships.RshReverseResults;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnTable;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.QueryPermissionChecker;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.ValueContextInternal;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.service.Session;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Runtime facet of a foreign key (table reference) constraint: it resolves the referenced table,
 * filters, displays and sorts the referenced records, and exposes the relationship.
 */
public final class RtcFacetOnTableReference extends RtcFacetEnumeration implements OLayout, SchemaFacetTableRef, SchemaNodeExplicitRelationshipInternal, TableRefFacetWithDependencies
{
    /**
     * Referenced table node, resolved in setupTableNode during step B; stays null when resolution
     * fails, in which case the facet has already been marked as having errors.
     */
    private TNode tableNode;
    /**
     * Parsed in the constructor; null when the bean could not be created, and the path, home and
     * container getters then fall back to the raw bean parameters.
     */
    private TableRefSpec tableRefSpec;
    /**
     * Built in step G and null before then; checkOccurrence, the display methods and the request
     * methods dereference it without a check.
     */
    private RtcTableRef tableRefExec;
    
    /**
     * Links passed to addLink wait here until markQueuedDependenciesAsFilterDependencies or
     * markQueuedDependenciesAsTableRefDependencies moves all of them into one of the two lists
     * below and empties the queue.
     */
    private final Deque<VdpDependencyLink> dependencyQueue = new ArrayDeque<>();
    private final List<VdpDependencyLink> tableRefDependencies = new ArrayList<>();
    private final List<VdpDependencyLink> filterDependencies = new ArrayList<>();
    
    /**
     * Only parses the specification; the table node is not resolved here, so any caller outside
     * the normal step sequence, such as cloneForLinkedField_core, must call setupTableNode itself.
     */
    RtcFacetOnTableReference(
        FacetOnTableReference facet,
        TNode tnode,
        SchemaCompiler aCompiler)
    {
        super(facet, tnode);
        
        setupTableRef(facet, aCompiler);
    }
    
    private void setupTableRef(FacetOnTableReference facet, SchemaCompiler aCompiler)
    {
        // The deprecated labelPaths and displayKey parameters only produce compilation warnings
        // pointing to the display attribute; they do not stop setup.
        JavaBeanSpecification spec = facet.getJavaBeanSpecificationOrNull();
        TNode tnode = getTNode();
        String labelPaths = spec.getParameterStringValueOrNull("labelPaths");
        if (!StringUtils.isEmpty(labelPaths)) {
            aCompiler.addSpecificCompilationWarning(tnode, "The 'labelPaths' property is deprecated, property '"
                    + SchemaConstants.OSD_ATTR_DISPLAY.getName() + "' should be used. See foreign key documentation for more information.");
        }
        String displayKey = spec.getParameterStringValueOrNull("displayKey");
        if (!StringUtils.isEmpty(displayKey)) {
            aCompiler.addSpecificCompilationWarning(tnode, "The 'displayKey' property is deprecated, property '"
                    + SchemaConstants.OSD_ATTR_DISPLAY.getName() + "' should be used. See foreign key documentation for more information.");
        }
        
        // A null bean ends setup here, so the type and tablePath checks below run only when the
        // specification could be built.
        tableRefSpec = TableRefSpec.createBeanAndInitializeIt(spec, aCompiler);
        if (tableRefSpec == null) {
            return;
        }
        
        RtcConstraintContextImpl context = new RtcConstraintContextImpl(this, tnode, aCompiler);
        
        // The stored value is a string key, so any other Java type on the declaring field is
        // reported as an error.
        if(!tnode.isJavaTypeString()) {
            context.addError("An element declaring 'tableRef' must be of type 'xs:string'.");
        }
        
        if(tableRefSpec.getTablePath() == null) {
            context.addError("The element 'tablePath' is not defined.");
        }
    }
    
    private void setupTableNode(RtcConstraintContextImpl aContext)
    {
        // Picks the node the table path is resolved from: without a container, this field's own
        // node, or for a history table view the matching functional node; with a container, the
        // root of the other dataset, and the path must then be absolute.
        AdaptationReference container = getTableRefSpec().getContainerReference();
        TNode startNode;
        if(container == null) {
            if (isHistoryTableView()) {
                startNode = Hvt_Bridge.getFunctionalNodeForHistoryNode(getTNode());
            } else {
                startNode = getTNode();
            }
        } else {
            if(getTableRefSpec().getTablePath().isRelative()) {
                aContext.addError("The element 'tablePath' should not be relative, because a 'container' is specified.");
                return;
            }
            startNode = aContext.getCompiler()
                    .getRootNodeForInterInstanceLink(getTablePath(), container, getTableRefSpec().getContainerHome(), aContext, this);
        }
        
        // A null start node or a null table node marks the facet as having errors and leaves
        // tableNode unset, so later steps see no referenced table.
        if(startNode == null) {
            setHasErrors();
            return;
        }
        
        tableNode = RtcTableRefSpecHelper.SINGLETON.resolveTableNode(startNode, getTableRefSpec(), aContext);
        if (tableNode == null) {
            setHasErrors();
            return;
        }
        
        // Identity of the table functions tells whether the reference points back to the table
        // that holds this field; that is only an error when the field is part of the primary key.
        CfTableFunction tableFunction = (CfTableFunction) tableNode.getValueFunction();
        CfTableFunction thisTableFunction = getTNode().getTableFunction();
        if (tableFunction == thisTableFunction && getTNode().isPrimaryKey()) {
            aContext.addError("The element 'tablePath' cannot refer to the same table as this constraint is set on a primary key element.");
        }
        
        // Only primary-key fields can form a chain of keys referring to keys, so the cycle walk
        // starts from this field's own table.
        if (getTNode().isPrimaryKey()) {
            checkCycle(aContext, thisTableFunction, getTNode().getTableNode());
        }
    }
    
    private void checkCycle(RtcConstraintContextImpl aContext, CfTableFunction thisTableFunction, TNode aTargetTableNode)
    {
        // Starts with an empty visited set. For example, if A's key references B and B's key
        // references A, the walk visits A, follows this field to B, then finds B's key pointing to
        // A and reports the cycle.
        checkCycle(aContext, thisTableFunction, aTargetTableNode, new HashSet<>());
    }
    
    /**
     * Tables already walked are recorded in aVisited and are not walked again.
     */
    private void checkCycle(RtcConstraintContextImpl aContext, CfTableFunction thisTableFunction, TNode aTargetTableNode, Set<CfTableFunction> aVisited)
    {
        // Set.add returns false for a table already seen, which ends the recursion on loops that
        // do not pass through this field's table, such as B to C to B.
        if (!aVisited.add(aTargetTableNode.getTableFunction())) {
            return;
        }
        SchemaNode[] tablePrimaryKeyNodes = aTargetTableNode.getTablePrimaryKeyNodes();
        for (SchemaNode schemaNode : tablePrimaryKeyNodes) {
            TNode pkNode = (TNode) schemaNode;
            // Only key fields that themselves carry a foreign key extend the chain; key fields
            // whose referenced table is not resolved are skipped.
            if (pkNode.getFacetOnTableReference() != null) {
                TNode tableNode = (TNode) pkNode.getFacetOnTableReference().getTableNode();
                if (tableNode != null) {
                    if (thisTableFunction == tableNode.getTableFunction()) {
                        // The message names this facet's referenced table and this field's schema
                        // path. The return only leaves the current level, so callers continue with
                        // their remaining key fields.
                        UserMessageRef msg = CompilationMessages.get_Schema_FacetTableRef_Cycle_Error(Severity.ERROR, this.tableNode, getTNode().getPathInSchema());
                        aContext.addMessage(msg);
                        return;
                    }
                    checkCycle(aContext, thisTableFunction, tableNode, aVisited);
                }
            }
        }
    }
    
    @Override
    protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
    {
        // The parent's step B work runs first, then the referenced table node is resolved with a
        // fresh constraint context.
        super.setupLastFeatures_stepB(aCompiler);
        
        RtcConstraintContextImpl context = new RtcConstraintContextImpl(this, getTNode(), aCompiler);
        setupTableNode(context);
    }
    
    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
    {
        // The builder turns the parsed specification into the executor; the validation settings
        // are applied right after, because they come from the same specification.
        RtcConstraintContextImpl context = new RtcConstraintContextImpl(this, getTNode(), aCompiler);
        
        RtcTableRefBuilder rtcTableRefBuilder = new RtcTableRefBuilder(this);
        tableRefExec = rtcTableRefBuilder.setupLastFeatures_stepG(context);
        setupTableRefValidation(aCompiler);
    }
    
    @Override
    protected void setupLastFeatures_stepH_core(SchemaCompiler aCompiler)
    {
        // Nothing is done before the executor exists, and only the default display implementation
        // gets label sortability and cycle setup; other displays are left as built.
        if(tableRefExec != null) {
            TableRefDisplay display = tableRefExec.getTableRefDisplay();
            if (display instanceof RtcTableRefDisplayDefaultImpl) {
                RtcTableRefDisplayDefaultImpl rtcDisplay = (RtcTableRefDisplayDefaultImpl) display;
                
                RtcTableRefBuilder rtcTableRefBuilder = new RtcTableRefBuilder(this);
                RtcTableRefDisplayContextImpl ctx = new RtcTableRefDisplayContextImpl(tableRefExec, rtcTableRefBuilder);
                rtcDisplay.setupLabelSortabilityAndCycles(ctx);
            }
        }
    }
    
    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler)
    {
        // do not call super
    }
    
    private void setupTableRefValidation(SchemaCompiler aCompiler)
    {
        // No validation bean, or a bean that fails to build, leaves the facet validation untouched
        // and skips setupValidation.
        JavaBeanSpecification validationSpec = tableRefSpec.getValidationSpec();
        if (validationSpec == null) {
            return;
        }
        
        TableRefValidationSpec tableRefValidation = (TableRefValidationSpec) validationSpec.createBeanAndInitializeIt(aCompiler);
        if(tableRefValidation == null) {
            return;
        }
        
        FacetValidation facetValidation = getFacetDefinition().getFacetValidation();
        // blocksCommit is always copied; the message and the severity replace the defaults only
        // when set. An empty severity label keeps the current severity.
        facetValidation.setBlocksCommit(tableRefValidation.getBlocksCommit());
        UserMessageLocalized message = tableRefValidation.getMessage();
        if(message != null) {
            facetValidation.setSpecificMessage(message);
        }
        
        String severity = tableRefValidation.getSeverity();
        if (StringUtils.isNotEmpty(severity)) {
            facetValidation.setSeverity(Severity.parseLabel(severity));
        }
        
        // Runs after the facet validation definition has been updated, so the validation it sets
        // up uses the values copied above.
        setupValidation(aCompiler);
    }
    
    @Override
    public void checkOccurrence(Object anInternalIccValue, ValueContextForValidation aContext)
    {
        // Requires step G to have built the executor.
        tableRefExec.checkOccurrence(anInternalIccValue, aContext);
    }
    
    @Override
    public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
    {
        // The format argument is not used; the label comes from the executor, and a null value
        // displays as an empty string.
        return displayTableRefValue(anObject, aContext, displayPolicy);
    }
    
    @Override
    public DisplayCursor<String> getLayout_NewCursor_core(OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
    {
        // The cursor enumerates labels over the executor's request, which already carries the
        // reference's own filter.
        Request request = tableRefExec.getRequest(aContext, displayPolicy);
        return new DisplayCursorOnTable(request, aFormat, this, aContext, displayPolicy);
    }
    
    @Override
    public OLayout getLayout()
    {
        return this;
    }
    
    /**
     * Returns the executor's display only when no UI label renderers are declared on the
     * reference; when renderers exist it returns null.
     */
    TableRefDisplay getTableRefDisplayIfBlackBox()
    {
        
        UILabelRenderers uiLabelRenderers = tableRefExec.getDisplay_UILabelRenderers();
        if(uiLabelRenderers != null) {
            return null; // not a black box
        }
        
        return tableRefExec.getTableRefDisplay();
    }
    
    UILabelRenderers getDisplay_UILabelRenderers()
    {
        // Renderers declared on the reference take precedence; otherwise the referenced table's
        // own renderers are used.
        UILabelRenderers uiLabelRenderers = tableRefExec.getDisplay_UILabelRenderers();
        if(uiLabelRenderers == null) {
            return tableNode.getTableFunction().getUILabelRenderers();
        }
        return uiLabelRenderers;
    }
    
    TNode[] getDisplayedFields(Locale aLocale)
    {
        UILabelRenderers renderers = getDisplay_UILabelRenderers();
        if (renderers == null) {
            // Null means there are no label fields to use; callers then keep the existing sort or
            // search on primary-key fields.
            return null;
        }
        return renderers.getDisplayedFields(aLocale, tableNode);
    }
    
    @Override
    public String toDisplayString_core(
        DisplayPolicyImpl aDisplayPolicy,
        ValueContextAbstract aContext)
    {
        return tableRefExec.toUserDocumentation(aDisplayPolicy, aContext);
    }
    
    @Override
    protected List<?> getValues_core(boolean isInternalIccValues, ValueContext aContext)
    {
        // The executor yields external string values; they are converted to internal key values
        // only when the caller asks for internal values.
        List<?> externalValues = this.tableRefExec.getTableRefValues(aContext);
        if (isInternalIccValues) {
            return this.convertListOfExternalValuesToListOfIccInternalValues(externalValues);
        }
        return externalValues;
    }
    
    public Request getRequest(ValueContext aContext)
    {
        // History content is rejected before any request is built.
        if((aContext instanceof CfContent) && ((CfContent) aContext).isHistory()) {
            throw new UnsupportedOperationException("The current table is in a history content.");
        }
        return tableRefExec.getRequest(aContext, null);
    }
    
    Request getRequestMatchingUserInput(TNode node, String userInput, ValueContext aContext, DisplayPolicyImpl aDisplayPolicy, SessionImpl aSession)
    {
        // The order matters: the base request carries the reference's filter, then the tag
        // restriction, locale and label sort are applied, and only then is the user-input filter
        // chained after the existing filter.
        Request request = tableRefExec.getRequest(aContext, aDisplayPolicy);
        TNode tableNode = tableRefExec.getTableNode();
        handleTeamUpTagsForAdministrator(aSession, request, tableNode);
        setLabelSortCriteriaForFacetTableRefIfUnset(aContext, node, aDisplayPolicy, request);
        
        AdaptationFilter tableRefFilter = request.getSpecificFilter();
        // An empty input leaves the request with only the reference's filter and the label sort;
        // relevancy sorting is applied only when input is given and the request supports it.
        if (!StringUtils.isEmpty(userInput)) {
            TblTable table = RequestBridge.getTable(request);
            AdaptationFilter filter = getUserInputFilter(aContext, node, userInput, table, aDisplayPolicy, aSession);
            if (tableRefFilter != null) {
                filter = PipeFilter.createFilter(tableRefFilter, filter);
            }
            request.setSpecificFilter(filter);
            if (RequestBridge.isSortableByRelevancy(request)) {
                request.sortByRelevancy();
            }
        }
        
        return request;
    }
    
    private static void handleTeamUpTagsForAdministrator(SessionImpl aSession, Request request, TNode tableNode)
    {
        // Applies only when all three hold: the schema is the administration schema, the table is
        // the tag definition table, and the user is an administrator.
        if (tableNode.getSchema().getSchemaName().equals(TeamUpAdministrationHomeSpec.SCHEMA_NAME)
                && tableNode.getPathInAdaptation().equals(TeamUpMetadataPaths.TAG_DEF_TABLE_PATH)
                && aSession.isUserAdministrator()) {
            String tagOwnerNodePath = TeamUpMetadataPaths.TAG_DEF_TABLE_OWNER.format();
            
            // Keeps tags with no owner or owned by the current user. For an owner path p and user
            // id u1 the predicate reads osd:is-null(p) or p='u1'.
            String predicateString = "osd:is-null(" + tagOwnerNodePath + ") or " + tagOwnerNodePath + "='"
                    + aSession.getUserReference().getUserId() + "'";
            
            XPathPredicateFilter predicateFilter = XPathPredicateFactory.create(predicateString, tableNode);
            // Chained after the filter already on the request, so the restriction adds to the
            // reference's filter instead of replacing it.
            AdaptationFilter updatedRequestFilter = PipeFilter.createFilter(request.getSpecificFilter(), predicateFilter);
            request.setSpecificFilter(updatedRequestFilter);
        }
    }
    
    Request getRequestMatchingExactUserInput(TNode node, String userInput, ValueContext aContext, DisplayPolicyImpl aDisplayPolicy)
    {
        
        // Unlike the fuzzy variant, this applies no tag restriction and no relevancy sort; the
        // exact filter is always set on the request, chained after the reference's filter when
        // there is one.
        Request request = tableRefExec.getRequest(aContext, aDisplayPolicy);
        setLabelSortCriteriaForFacetTableRefIfUnset(aContext, node, aDisplayPolicy, request);
        
        AdaptationFilter tableRefFilter = request.getSpecificFilter();
        AdaptationFilter filter = getExactUserInputFilter(aContext, node, userInput, aDisplayPolicy);
        if (tableRefFilter != null) {
            filter = PipeFilter.createFilter(tableRefFilter, filter);
        }
        request.setSpecificFilter(filter);
        
        return request;
    }
    
    public void setLabelSortCriteriaForFacetTableRefIfUnset(
        ValueContext aContext,
        TNode node,
        DisplayPolicyImpl aDisplayPolicy,
        Request request)
    {
        
        // The locale is set on the request before any early return, so it is applied even when the
        // existing sort criteria are kept.
        Locale aLocale = aDisplayPolicy.getSchemaNodeLocale(node);
        RequestBridge.setLocale(aLocale, request);
        
        // Existing criteria are kept only when the request has some and the executor reports sort
        // criteria on the table reference; in every other case they are replaced by a sort on the
        // label fields.
        if (request.getSortCriteria() != null && tableRefExec.hasSortCriteriaOnTableRef(aContext, aDisplayPolicy)) {
            return; // ok, request sort criteria take precedence
        }
        
        TNode[] label = getDisplayedFields(aLocale);
        if (label == null) {
            return;
        }
        
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        for (int i = 0; i < label.length; i++) {
            TNode columnNode = label[i];
            // Displayable-bean columns are skipped, so only plain field values take part in the
            // label sort.
            if (!columnNode.isDisplayableBean()) {
                RequestSortCriteriaBridge.addFieldNodeToSortOnLabel(columnNode, sortCriteria);
            }
        }
        request.setSortCriteria(sortCriteria);
    }
    
    private AdaptationFilter getUserInputFilter(
        ValueContext aContext,
        TNode tableRefNode,
        String userInput,
        TblTable table,
        DisplayPolicyImpl displayPolicy,
        SessionImpl aSession)
    {
        // A null display policy gives no filter at all, the same as empty input.
        if (StringUtils.isEmpty(userInput) || displayPolicy == null) {
            return null;
        }
        // When no label field is quick-searchable and the table is larger than the configured
        // combo-box threshold, the optimized primary-key fields are searched instead. If the list
        // is still empty, the programmatic filter at the end is used.
        List<SchemaNode> searchableNodes = getQuickSearchableNodes(tableRefNode, table, displayPolicy, aSession);
        if (searchableNodes.isEmpty()) {
            final int threshold = VM.getSettingsForDataViews().getComboBox_disableTableRefProgrammaticSearchIfTableSizeGreaterThan();
            if (table.getTableImpl().isTableSizeBeyondThreshold(threshold)) {
                searchableNodes = getSearchModeOptimizedNodes(Arrays.asList(table.getTableNode().getTablePrimaryKeyNodes()), table);
            }
        }
        if (!searchableNodes.isEmpty()) {
            
            // split the nodes that are analyzed or NOT analyzed
            final List<SchemaNode> searchableAnalyzedNodes = new ArrayList<>(searchableNodes.size());
            final List<SchemaNode> searchableNotAnalyzedNodes = new ArrayList<>(searchableNodes.size());
            // Nodes whose default strategy is not the optimized one stay in searchableNodes but go
            // into neither split list.
            for (SchemaNode searchNode : searchableNodes) {
                final SchemaNodeSearchStrategy searchStrategy = ((TNode) searchNode).getDefaultSearchStrategyOrNull();
                if (searchStrategy instanceof SchemaNodeSearchStrategy_Optimized) {
                    final SchemaNodeSearchStrategy_Optimized optimized = (SchemaNodeSearchStrategy_Optimized) searchStrategy;
                    if (optimized.getProperties().isAnalyzed()) {
                        searchableAnalyzedNodes.add(searchNode);
                    } else {
                        searchableNotAnalyzedNodes.add(searchNode);
                    }
                }
            }
            QuickSearchFilter resultFilter = null;
            // multi-word input is also searched as a whole on the not analyzed nodes
            if (Patterns.WHITESPACE.matcher(userInput).find()) {
                resultFilter = QuickSearchFilter.of(tableNode, searchableNotAnalyzedNodes, userInput, displayPolicy.getDefaultLocale(), SearchTemplate.defaultKey());
            }
            // Each word becomes its own filter over all searchable nodes. For input ab cd, the
            // whole phrase goes to the not-analyzed nodes first, then ab and cd are each searched
            // and the filters are combined in order.
            for (String input : Patterns.WHITESPACE.split(userInput)) {
                
                QuickSearchFilter searchFilter = QuickSearchFilter.of(tableNode, searchableNodes, input, displayPolicy.getDefaultLocale(), SearchTemplate.defaultKey());
                if (!searchableAnalyzedNodes.isEmpty()) {
                    // Analyzed nodes also get a prefix form of the word: ab becomes ab*, while a
                    // word already ending in * keeps it.
                    String wildcardInput = StringUtils.replace(input, " ", "* ").trim();
                    if (!wildcardInput.endsWith("*")) {
                        wildcardInput = wildcardInput + "*";
                    }
                    
                    QuickSearchFilter wildcardSearchFilter = QuickSearchFilter.of(tableNode, searchableAnalyzedNodes, wildcardInput, displayPolicy.getDefaultLocale(),
                            SearchTemplate.defaultKey());
                    searchFilter = QuickSearchFilter.of(searchFilter, wildcardSearchFilter);
                }
                
                if (resultFilter == null) {
                    resultFilter = searchFilter;
                } else {
                    resultFilter = QuickSearchFilter.of(resultFilter, searchFilter);
                }
                
            }
            return resultFilter;
        }
        // Fallback when no node can use the index search: the filter evaluates each record's label
        // against the input.
        return new RtcTableRefUserInputFilter(aContext, tableRefNode, this, userInput, displayPolicy);
    }
    
    private static List<SchemaNode> getSearchModeOptimizedNodes(Collection<SchemaNode> nodes, AdaptationTable table)
    {
        // Keeps only nodes whose search mode in this table is optimized, in their original order;
        // nodes with no mode are dropped.
        List<SchemaNode> searchOptimizedNodes = new ArrayList<>(nodes.size());
        for (SchemaNode node : nodes) {
            SchemaNodeSearchMode searchMode = SchemaNodeSearchMode.getSearchModeInTable(node, table);
            if ((searchMode != null) && searchMode.isOptimized()) {
                searchOptimizedNodes.add(node);
            }
        }
        return searchOptimizedNodes;
    }
    
    private static List<SchemaNode> getQuickSearchableNodes(TNode tableRefNode, AdaptationTable table, DisplayPolicyImpl displayPolicy, SessionImpl session)
    {
        // A black-box display or a specific label renderer on the referenced table means labels
        // are not plain field values, so an empty list is returned and the caller falls back.
        if (RtcFacetOnTableReferenceLabelUtils.getTableRefDisplayIfBlackBox(tableRefNode) != null) {
            return Collections.emptyList();
        }
        RtcFacetOnTableReference tableRef = (RtcFacetOnTableReference) tableRefNode.getFacetOnTableReference();
        if (tableRef.getTableRefExec().getTableRefDisplay() == null) {
            CfTableFunction tableFunction = ((TNode) table.getTableNode()).getTableFunction();
            UILabelRenderer specificLabelRendererOrNull = tableFunction.getUILabelRenderers().getSpecificLabelRendererOrNull();
            if (specificLabelRendererOrNull != null) {
                return Collections.emptyList();
            }
        }
        Collection<SchemaNode> searchNodes;
        TNode[] tNodes = tableRef.getDisplayedFields(displayPolicy.getDefaultLocale());
        if (tNodes != null) {
            AcfTablePermissions tablePermissions = session.getPermissionsManager().getTablePermissions(table);
            boolean containsHiddenNode = false;
            for (TNode tNode : tNodes) {
                // A single hidden label field switches the search to the primary-key fields
                // instead of the label fields.
                if (tablePermissions.getNodePermission(tNode).isHidden()) {
                    containsHiddenNode = true;
                    break;
                }
            }
            searchNodes = containsHiddenNode ? Arrays.asList(table.getTableNode().getTablePrimaryKeyNodes()) : Arrays.asList(tNodes);
        } else {
            searchNodes = Arrays.asList(table.getTableNode().getTablePrimaryKeyNodes());
        }
        return getSearchModeOptimizedNodes(searchNodes, table);
    }
    
    private AdaptationFilter getExactUserInputFilter(ValueContext aContext, TNode tableRefNode, String userInput, DisplayPolicyImpl displayPolicy)
    {
        // A null display policy yields a null filter.
        if (displayPolicy == null) {
            return null;
        }
        // With a black-box display the input is compared as a string against this foreign-key
        // field's own node; otherwise the exact-match filter evaluates labels.
        TableRefDisplay tableRefDisplay = RtcFacetOnTableReferenceLabelUtils.getTableRefDisplayIfBlackBox(getTNode());
        if (tableRefDisplay != null) {
            return XPathPredicateFactory.createStringEquals(getTNode(), userInput);
        }
        return new RtcTableRefExactUserInputFilter(aContext, tableRefNode, this, userInput, displayPolicy);
    }
    
    String displayTableRefValue(
        Object aValue,
        ValueContext aContext,
        DisplayPolicyImpl aDisplayPolicy)
    throws InvalidSchemaException
    {
        
        // Null gives an empty string without calling the executor.
        if (aValue == null) {
            return "";
        }
        
        return tableRefExec.displayTableRefValue(aValue, aContext, aDisplayPolicy);
    }
    
    public Adaptation lookupRecordByTableRefValue(
        String aTableRefValue,
        ValueContext aValueContext)
    {
        // Delegates to the executor, which matches the record by its reference string.
        return tableRefExec.lookupRecordByTableRefValue(aTableRefValue, aValueContext);
    }
    
    public CfOccurrence lookupRecordByIccRecordKey(
        Object iccRecordKey,
        ValueContext aValueContext)
    {
        // Delegates to the executor, which matches the record by its internal record key.
        return tableRefExec.lookupRecordByIccRecordKey(iccRecordKey, aValueContext);
    }
    
    @Override
    public boolean isDisplayDependingOnCurrentNode()
    {
        return false;
    }
    
    FacetOnTableReference getFacetOnTableReference()
    {
        return (FacetOnTableReference) getFacetDefinition();
    }
    
    TableRefSpec getTableRefSpec()
    {
        return tableRefSpec;
    }
    
    RtcTableRef getTableRefExec()
    {
        return tableRefExec;
    }
    
    @Override
    public Path getTablePath()
    {
        if (tableRefSpec == null) {
            // no table ref spec: fall back to the raw bean parameters
            JavaBeanSpecification javaBeanSpec = getFacetOnTableReference().getJavaBeanSpecificationOrNull();
            if (javaBeanSpec == null) {
                return null;
            }
            String tablePath = javaBeanSpec.getParameterStringValueOrNull("tablePath");
            if (StringUtils.isEmpty(tablePath)) {
                return null;
            }
            return Path.parse(tablePath.trim());
        }
        return tableRefSpec.getTablePath();
    }
    
    @Override
    public HomeKey getContainerHome()
    {
        if (tableRefSpec == null) {
            // no table ref spec: fall back to the raw bean parameters
            JavaBeanSpecification javaBeanSpec = getFacetOnTableReference().getJavaBeanSpecificationOrNull();
            if (javaBeanSpec == null) {
                return null;
            }
            // The raw parameter is named branch and becomes a home key for that branch name.
            String home = javaBeanSpec.getParameterStringValueOrNull("branch");
            if (StringUtils.isEmpty(home)) {
                return null;
            }
            return HomeKey.forBranchName(home.trim());
        }
        return getTableRefSpec().getContainerHome();
    }
    
    @Override
    public boolean isInterDataspaceRelationship()
    {
        // Only a home (branch) makes the relationship inter-dataspace; a container dataset alone
        // does not.
        return getContainerHome() != null;
    }
    
    @Override
    public AdaptationReference getContainerReference()
    {
        if (tableRefSpec == null) {
            // no table ref spec: fall back to the raw bean parameters
            JavaBeanSpecification javaBeanSpec = getFacetOnTableReference().getJavaBeanSpecificationOrNull();
            if (javaBeanSpec == null) {
                return null;
            }
            // The trimmed container parameter is read as a persistent dataset name.
            String container = javaBeanSpec.getParameterStringValueOrNull("container");
            if (StringUtils.isEmpty(container)) {
                return null;
            }
            return AdaptationReference.forPersistentName(container.trim());
        }
        return getTableRefSpec().getContainerReference();
    }
    
    @Override
    public AdaptationReference getContainerReferenceOrNull()
    {
        return getContainerReference();
    }
    
    @Override
    public HomeKey getContainerHomeOrNull()
    {
        return getContainerHome();
    }
    
    @Override
    public String getXPathFilter()
    {
        // Only the built-in XPath filter bean exposes its predicate here; any other filter bean
        // returns null even though it still filters.
        JavaBeanSpecification filterSpec = tableRefSpec.getFilterSpec();
        if (filterSpec == null) {
            return null;
        }
        if (!filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName())) {
            return null;
        }
        String predicate = filterSpec.getParameterStringValueOrNull("predicate");
        if (StringUtils.isEmpty(predicate)) {
            return null;
        }
        return predicate.trim();
    }
    
    @Deprecated
    public SchemaNode getTableNode(AdaptationHome aHome)
    {
        // The home argument is ignored; the table node is the same in every home.
        return getTableNode();
    }
    
    @Override
    public SchemaNode getTableNode()
    {
        return getTableTNode();
    }
    
    public TNode getTableTNode()
    {
        return tableNode;
    }
    
    @Override
    public SchemaNode getTableNode(Adaptation aRecordOrDataSet)
    {
        // The record or dataset argument is ignored, matching isDynamic returning false.
        return getTableNode();
    }
    
    @Override
    public boolean isDynamic()
    {
        return false;
    }
    
    @Override
    public SchemaNode[] getTablePrimaryKeyNodes()
    {
        return getTableNode().getTablePrimaryKeyNodes();
    }
    
    @Override
    public Object[] getTablePrimaryKeyValues(String aTableRefValue)
    {
        // The referenced table node splits the reference string into one value per primary-key
        // field.
        return getTableNode().getTablePrimaryKeyValues(aTableRefValue);
    }
    
    @Override
    public Request getTableRefRequest(Adaptation anAdaptation)
    {
        // Goes through getRequest, so history content raises the same exception.
        return getRequest(AdaptationBridge.toCfContent(anAdaptation));
    }
    
    TblTableInTransaction getTableImpl(ValueContextAbstract aContext) throws InvalidSchemaException
    {
        AdaptationTable table = getTable(aContext);
        // Converts a missing table into an IllegalStateException instead of returning null.
        if(table == null) {
            throw new IllegalStateException("Referred table is null.");
        }
        return AdaptationTableBridge.getTableImpl(table);
    }
    
    @Override
    public TblTable getTable(ValueContext aValueContext)
    {
        // The context must be an internal value context, because it is cast here.
        return getTable(false, (ValueContextInternal) aValueContext);
    }
    
    public TblTable getHistoryTable(ValueContext aValueContext)
    {
        return getTable(true, (ValueContextInternal) aValueContext);
    }
    
    private TblTable getTable(boolean isHistory, ValueContextOnDataset aDatasetContext)
    {
        // The context must be non-null and belong to the same data model as this field; both
        // failures throw IllegalArgumentException before the executor is called.
        if(aDatasetContext == null) {
            throw new IllegalArgumentException("Specified context cannot be null.");
        }
        TNodeRootForInstance currentRootNode = getTNode().getTNodeRootForInstance();
        TNodeRootForInstance contextRootNode = aDatasetContext.getDatasetRootNode();
        if(!currentRootNode.isEqualTo(contextRootNode)) {
            throw new IllegalArgumentException("Specified context must be in the same data model as the field node holding this foreign key constraint."
                    + " Context node: [" + contextRootNode
                    + "], current root node: [" + currentRootNode
                    + "].");
        }
        return tableRefExec.getTable(isHistory, aDatasetContext);
    }
    
    @Override
    public TblTable getTargetTable(Adaptation aRecordOrDataSet)
    {
        if(aRecordOrDataSet == null) {
            throw new IllegalArgumentException("An Adaptation must be specified.");
        }
        // Uses the record or dataset's own value context, so it is held to the same data-model
        // check.
        return getTable(aRecordOrDataSet.createValueContext());
    }
    
    @Override
    public TblTable getTargetTable(ValueContextOnDataset aDatasetContext)
    {
        return getTable(false, aDatasetContext);
    }
    
    @Override
    public Adaptation getLinkedRecord(Adaptation aContent)
    {
        CfContent content = AdaptationBridge.toCfContent(aContent);
        // Converts the adaptation to content, so history content is rejected in
        // getLinkedRecord_basic.
        return getLinkedRecord_basic(content);
    }
    
    @Override
    public List<Adaptation> getLinkedRecords(Adaptation aContent)
    {
        if(aContent == null) {
            throw new IllegalArgumentException("An adaptation must be specified.");
        }
        // Uses the adaptation's value context; a null adaptation throws IllegalArgumentException.
        return getLinkedRecords(aContent.createValueContext());
    }
    
    @Override
    public Adaptation getLinkedRecord(ValueContext aContext)
    {
        return getLinkedRecord_basic((ValueContextAbstract) aContext);
    }
    
    @Override
    public List<Adaptation> getLinkedRecords(ValueContext aContext)
    {
        
        // Reads every row of the key-filtered request; the finally block closes the result even
        // when reading fails.
        List<Adaptation> linkRecords = new ArrayList<>();
        RequestResult result = getResult(aContext, null);
        try {
            while (true) {
                Adaptation linkRecord = result.nextAdaptation();
                if (linkRecord == null) {
                    break;
                }
                linkRecords.add(linkRecord);
            }
        } finally {
            result.close();
        }
        return linkRecords;
    }
    
    private Adaptation getLinkedRecord_basic(ValueContextAbstract aContext)
    {
        // Checks run in order: history content, a context from another schema, and a field that is
        // a list or sits under one; each throws before any lookup.
        if((aContext instanceof CfContent) && ((CfContent) aContext).isHistory()) {
            throw new UnsupportedOperationException("The current table is in a history content.");
        }
        if(aContext.isNodeInAnotherSchema(getTNode())) {
            throw new IllegalArgumentException("Specified context is not in the same data model as the current foreign key node.");
        }
        TNode tnode = getTNode();
        if(tnode.isAncestorOrSelfMultiOccurrenced()) {
            throw new IllegalArgumentException("Specified node is a list or under a list: " + tnode.toStringId() + ". Use method getLinkedRecords instead.");
        }
        // A null value means no reference is set, and null is returned without touching the target
        // table.
        Object iccRecordKey = aContext.getValueForNodeWithFullResolution(true, tnode);
        if(iccRecordKey == null) {
            return null;
        }
        AdaptationTable targetTable = getTableRefExec().getTable(aContext);
        return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, targetTable);
    }
    
    
    @Override
    public RequestResult getResult(Adaptation aRecord, Session aSessionOrNull)
    {
        if(aRecord == null) {
            throw new IllegalArgumentException("A record must be specified.");
        }
        // Builds the value context from the record and reuses the context-based request.
        ValueContextAbstract vc = (ValueContextAbstract) aRecord.createValueContext();
        return getResult(vc, aSessionOrNull);
    }
    
    @Override
    public Adaptation getSingleResult(Adaptation aRecord, Session aSessionOrNull)
    {
        if(aRecord == null) {
            throw new IllegalArgumentException("A record must be specified.");
        }
        
        ValueContext context = aRecord.createValueContext();
        
        // Only single-valued fields are allowed, because a list would give several records.
        if (!isSingleValuedRelationship(context)) {
            throw new IllegalStateException("A single result can only be get on single valued relationships.");
        }
        
        // Without a session this is a direct lookup by internal key in the target table. With a
        // session, the key-filtered request is run unsorted and capped at one row, then closed by
        // try-with-resources.
        if (aSessionOrNull == null) {
            TblTable table = getTableRefExec().getTable(context);
            Object iccValue = ((ValueContextAbstract) context).getValueForNodeWithFullResolution(true, getTNode());
            return table.getTableImpl().lookupRecordByIccRecordKey(iccValue, false);
        } else {
            Request request = getRequest(aRecord.createValueContext(), aSessionOrNull);
            request.setSortCriteria(null);
            RequestBridge.setMaxRows(request, 1);
            try (RequestResult result = request.execute()) {
                return result.nextAdaptation();
            }
        }
    }
    
    public RequestResult getResult(ValueContext aContext, Session aSessionOrNull)
    {
        // The caller owns the returned result and must close it.
        Request request = getRequest(aContext, aSessionOrNull);
        return request.execute();
    }
    
    private Request getRequest(ValueContext aContext, Session aSessionOrNull)
    {
        if(aContext == null) {
            throw new IllegalArgumentException("A dataset or a record must be specified.");
        }
        TNode tnode = getTNode();
        // The value is read with full resolution; for fields inside lists it is nested, and the
        // depth below unwraps it.
        Object iccValue = ((ValueContextAbstract) aContext).getValueForNodeWithFullResolution(true, tnode);
        
        PrimaryKeyFilter.PrimaryKeyFilterBuilder filter = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(false, true, getTableNode());
        // The depth is the number of embedded lists around this field; every key found is added to
        // one filter on the referenced table's primary key.
        int depth = tnode.getNumberOfEmbeddedListsInAdaptation();
        feedIccRecordKeys(iccValue, depth, filter);
        
        AdaptationTable targetTable = getTableRefExec().getTable(aContext);
        Request request = targetTable.createRequest();
        // A session is set only when given; otherwise the request runs with no session.
        if(aSessionOrNull != null) {
            request.setSession(aSessionOrNull);
        }
        request.setSpecificFilter(filter.buildWithoutCopy());
        return request;
    }
    
    private void feedIccRecordKeys(Object anIccInternalValue, int aDepth, PrimaryKeyFilter.PrimaryKeyFilterBuilder aCollector)
    {
        if (anIccInternalValue == null) {
            return;
        }
        // Depth 0 means the value is itself a key. For depth 2 and [[k1,k2],[k3]], the keys k1, k2
        // and k3 are added; null entries at any level add nothing.
        if(aDepth == 0) {
            aCollector.addIccRecordKey(anIccInternalValue);
            return;
        }
        List<?> iccArray = (List<?>) anIccInternalValue;
        int newDepth = aDepth - 1;
        for (Object iccChildValue : iccArray) {
            feedIccRecordKeys(iccChildValue, newDepth, aCollector);
        }
    }
    
    UserMessage createValidationMessageForUndefinedRecord(String aKey)
    {
        // Delegates to the executor for the message shown when no record matches the key.
        return tableRefExec.createValidationMessageForUndefinedRecord(aKey);
    }
    
    UserMessage createFilterValidationMessageForNotAcceptedRecord(
        String aKey,
        Adaptation aReferencedRecord, ValueContext aContext)
    {
        // Delegates to the executor for the message shown when the record exists but the
        // reference's filter rejects it.
        return tableRefExec.createFilterValidationMessageForNotAcceptedRecord(aKey, aReferencedRecord, aContext);
    }
    
    @Override
    protected RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
    {
        // Conversion to a set facet is built from this facet by the RcsFacet factory.
        return RcsFacet.buildRcsFacetForTableRef(this, aCompiler);
    }
    
    @Override
    public boolean isWorkingOnInternalIccValue()
    {
        // Values handled by this facet are internal record keys, not display strings.
        return true;
    }
    
    @Override
    public SchemaNode getOwnerNode()
    {
        return getTNode();
    }
    
    @Override
    public boolean isTableRefLink()
    {
        // Reports this relationship as a table reference, not an association or selection link.
        return true;
    }
    
    @Override
    public boolean isAssociationLink()
    {
        return false;
    }
    
    @Override
    public boolean isSelectionLink()
    {
        return false;
    }
    
    @Override
    public ExplicitRelationship getExplicitRelationship(
        Adaptation aDataset,
        Session aSession)
    {
        
        // Both variants delegate to the relationship factory, one bound to a dataset and session
        // and one without.
        return RshFactory.createExplicitRelationship(this, aDataset, aSession);
    }
    
    @Override
    public ExplicitRelationship getExplicitRelationship()
    {
        return RshFactory.createExplicitRelationship(this);
    }
    
    @Override
    public SchemaNodeBreadcrumbProperties getBreadcrumbProperties()
    {
        // Null before step G has built the executor.
        if(tableRefExec == null) {
            return null;
        }
        return tableRefExec.getBreadcrumb();
    }
    
    @Override
    public ReverseRelationshipResult getReverseRelationshipResultInDataset(
        Adaptation aReferencedRecord,
        Adaptation aReferringDataset,
        RshReverseInterDataset aReverseLink)
    {
        // The session comes from the reverse link; the referring dataset is the one given.
        return createReverseLinkResult(aReferencedRecord.createValueContext(), aReferringDataset, aReverseLink.getSessionOrNull());
    }
    
    @Override
    public ReverseRelationshipResult getReverseRelationshipResultIntraDataset(
        Adaptation aReferencedRecord,
        Session aSessionOrNull)
    {
        return getReverseRelationshipResultIntraDataset(aReferencedRecord.createValueContext(), aSessionOrNull);
    }
    
    ReverseRelationshipResult getReverseRelationshipResultIntraDataset(
        ValueContext aReferencedRecord,
        Session aSessionOrNull)
    {
        // The context must be a record, or IllegalArgumentException is thrown; a field that is not
        // in a table record gives null.
        if(aReferencedRecord.getAdaptationTable() == null) {
            throw new IllegalArgumentException("Specified ValueContext must be a record.");
        }
        TNode currentNode = getTNode();
        if(!currentNode.isTableOccurrenceNode()) {
            return null;
        }
        // For the intra-dataset case the referring dataset is the referenced record's own dataset.
        Adaptation container = aReferencedRecord.getAdaptationInstance();
        return createReverseLinkResult(aReferencedRecord, container, aSessionOrNull);
    }
    
    @Override
    public ReverseRelationshipResultsInterDataset getReverseRelationshipResultsInterDataset(
        Adaptation aReferencedRecord,
        RshReverseInterDataset aReverseLink)
    {
        // Null when this field is not in a table record; otherwise there is one result per owner
        // dataset of the reverse link, each keyed by that dataset.
        TNode currentNode = getTNode();
        if(!currentNode.isTableOccurrenceNode()) {
            return null;
        }
        Iterable<Adaptation> referringDatasets = aReverseLink.getOwnerDatasets(aReferencedRecord);
        RshReverseResults reverseLinkResults = new RshReverseResults();
        for (Adaptation referringDataset : referringDatasets) {
            RshReverseResult result = createReverseLinkResult(aReferencedRecord.createValueContext(), referringDataset, aReverseLink.getSessionOrNull());
            reverseLinkResults.addResult(result, referringDataset);
        }
        return reverseLinkResults;
    }
    
    private RshReverseResult createReverseLinkResult(
        ValueContext aReferencedRecord,
        Adaptation aReferringDataset,
        Session aSessionOrNull)
    {
        TNode currentNode = getTNode();
        // The table holding this field is found in the referring dataset by its schema path, so it
        // must exist there.
        AdaptationTable table = aReferringDataset.getTable(currentNode.getTableNode().getPathInSchema());
        Request request = table.createRequest();
        if (aSessionOrNull != null) {
            request.setSession(aSessionOrNull);
        }
        Object iccRecordKey;
        // An adaptation supplies its key directly; any other value context has its primary key
        // computed from its values, then converted to the internal key.
        if(aReferencedRecord instanceof Adaptation) {
            iccRecordKey = AdaptationBridge.getIccRecordKey((Adaptation) aReferencedRecord);
        } else {
            AdaptationTable referencedTable = aReferencedRecord.getAdaptationTable();
            PrimaryKey computePrimaryKey = referencedTable.computePrimaryKey(aReferencedRecord);
            iccRecordKey = AdaptationBridge.getIccRecordKey(computePrimaryKey, referencedTable);
        }
        // Filters referring records on this field equal to the referenced key; the request is not
        // run here, only wrapped in the result.
        XPathAtomicPredicate filter = XPathPredicateFactory.createEqualForInternalValue(currentNode, iccRecordKey);
        request.setSpecificFilter(filter);
        return RshReverseResultFactory.createReverseResult(request);
    }
    
    boolean isForSearch()
    {
        // Both search accessors read the facet definition directly.
        return getFacetOnTableReference().isForSearch();
    }
    
    TNode getTNodeForSearch()
    {
        return getFacetOnTableReference().getTNodeForSearch();
    }
    
    @Override
    public boolean isEnumerationStatic()
    {
        return false;
    }
    
    @Override
    public void addLink(VdpDependencyLink aLink)
    {
        // Which list a queued link ends up in depends on which mark method is called next.
        dependencyQueue.add(aLink);
    }
    
    void markQueuedDependenciesAsFilterDependencies()
    {
        // Moves every queued link, then clears the queue so the next batch starts empty.
        filterDependencies.addAll(dependencyQueue);
        dependencyQueue.clear();
    }
    
    void markQueuedDependenciesAsTableRefDependencies()
    {
        // Same as the filter variant, but into the table-reference list.
        tableRefDependencies.addAll(dependencyQueue);
        dependencyQueue.clear();
    }
    
    @Override
    public List<VdpDependencyLink> getTableRefDependencies()
    {
        // Read-only views over the live lists, so links marked later show up in views already
        // returned.
        return Collections.unmodifiableList(tableRefDependencies);
    }
    
    @Override
    public List<VdpDependencyLink> getFilterDependencies()
    {
        return Collections.unmodifiableList(filterDependencies);
    }
    
    @Override
    public boolean isSingleValuedRelationship(ValueContext aSourceContextOrNull)
    {
        // The context is ignored; the relationship is single-valued unless the field or one of its
        // ancestors occurs several times.
        TNode tNode = getTNode();
        return !tNode.isAncestorOrSelfMultiOccurrenced();
    }
    
    @Override
    public void digestFacet(Digester aDigester)
    {
        FacetOnTableReference facetDefinition = (FacetOnTableReference) getFacetDefinition();
        // The XML form of the reference is always digested; the filter bean version is added only
        // once the executor exists and has a filter, so the digest changes when either changes.
        aDigester.digest(facetDefinition.getXMLStringTableRefRepresentation());
        
        if (tableRefExec == null) {
            return;
        }
        
        TableRefFilter filter = tableRefExec.getFilter();
        if (filter != null) {
            aDigester.digest(filter.getBeanVersion());
        }
        
    }
    
    public void checkQueryPermissions(Session aSession, Adaptation aDataset, Set<TNode> processedRelationshipNodes)
    {
        // Checks permissions for the reference's XPath filter predicate against the referenced
        // functional table; the set of processed relationship nodes is passed through unchanged.
        String filterPredicateExpression = getXPathFilter();
        SchemaNode tableRefNode = getTNode();
        AdaptationTable targetTable = RtcFacetBridge.getReferencedFunctionalTable(aDataset.createValueContext(), this);
        QueryPermissionChecker.checkPredicatePermissions(aDataset, aSession, filterPredicateExpression, tableRefNode, targetTable, processedRelationshipNodes);
        
    }
    
    @Override
    public RtcFacetOnTableReference cloneForLinkedField_core(
        TNode linkedField,
        SchemaCompiler aCompiler)
    {
        // The clone gets its own facet definition and runtime facet. After setup_basic_core,
        // setupTableNode is called directly because the constructor does not resolve the table
        // node.
        FacetOnTableReference facet = getFacetOnTableReference().cloneForLinkedField(linkedField,aCompiler);
        RtcFacetOnTableReference rtcFacet=new RtcFacetOnTableReference(facet,linkedField,aCompiler);
        RtcConstraintContextImpl context=new RtcConstraintContextImpl(rtcFacet,rtcFacet.getTNode(),aCompiler);
        rtcFacet.setup_basic_core(linkedField, aCompiler);

        rtcFacet.setupTableNode(context);

        return rtcFacet;
    }
}
