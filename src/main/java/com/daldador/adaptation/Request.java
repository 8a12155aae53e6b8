/*
 * Describes and runs a query over one table, holding its filter, sort order, locale, session,
 * access rule, occulting flag, history mode, fetch size, row limit and optional CTE plan. The
 * filter is either set directly or given as an XPath expression with named parameters, which
 * getSpecificFilter compiles on demand and keeps until the expression or a parameter changes.
 * Setters that change the result bump requestCount, and those that change how the query is planned
 * also drop the cached executor; getRequestCount adds the session version so callers can tell when
 * earlier results are stale. Execution tries a primary-key shortcut first, else uses an executor
 * from the table implementation. containsRowWithReason checks one record against the same filter
 * and permission rules without running the whole query.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.adaptation.log.RequestLogProducer;
import com.daldador.adaptation.xpath.SearchPredicateFinder;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.QueryPermissionChecker;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.permissions.record.RecordPermissionsOverrideRepository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.HighlightSettings;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;
import com.valbenia.tools.BooleanWithReason;
import com.valbenia.tools.WithReason;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Function;

@EBXPublicAPI
public final class Request {

    /**
     * Returned by getAdditionalProperty when nothing was set; because it differs from
     * ALL_DATASPACES, a history table with no explicit mode counts as filtered in
     * isFilteringTableContent.
     */
    static final HvmHistoryMode DEFAULT_HISTORY_MODE = HvmHistoryMode.CURRENT_DATASPACE_ONLY;


    /**
     * Fixed at construction; containsRowWithReason compares a record's table against this
     * reference by identity.
     */
    private final TblTable table;
    private boolean includeOcculting;
    private AdaptationFilter specificFilter; // built lazily from xpathFilter when one is set
    private XPathFilter xpathFilter; // determines new ( dynamic ) values of specificFilter on each refresh
    private HighlightSettings highlightSettings;
    /**
     * Variable values handed to the XPath filter when it is built; reset whenever the filter is
     * replaced, and setXPathFilter seeds it with a "locale" variable.
     */
    private final SimpleVariableContext xpathParameters = new SimpleVariableContext();

    private AccessRule accessRule;
    private Object additionalProperty; // used for history requests

    private SessionImpl session;
    private Locale locale; // best effort to avoid null

    /**
     * Only ever incremented, by updateRequestCount.
     */
    private int requestCount = 0; // to be used for result cache validity detection
    private RequestExecutor executor; // kept only when cacheable
    
    
    private RequestSortCriteria sortCriteria;
    private int fetchSize;

    /**
     * Callers passing true are changes that alter the plan (locale, sort, replaced filter, row
     * limit, history mode, CTE plan), so the next getExecutor builds a new executor; callers
     * passing false (occulting flag, session, XPath parameter value) only bump the count.
     */
    private void updateRequestCount(boolean resetExecutor){
        requestCount++;
        if(resetExecutor){
            executor = null;
        }
    }

    /**
     * Zero means no limit; getMaxRows reports it as an empty OptionalInt.
     */
    private int maxRows = 0;

    private final RequestLogProducer logProducer;

    private CtePlan ctePlan;

    CtePlan getCtePlan()
    {
        return ctePlan;
    }

    /**
     * A non-null plan also makes containsRowWithReason run a one-row query to check each record
     * against it.
     */
    void setCtePlan(CtePlan aPlan)
    {
        ctePlan = aPlan;
        // invalidate cache to force a new 
        // execution plan to be created. 
        // It must update the calcite plan
        updateRequestCount(true);
    }

    Request(TblTableInTransaction table) {
        this(table,null);
    }
    
    /**
     * The table must be assigned first because setOrderByPrimaryKey and
     * setDefaultFetchSizeIfMappedTable both read it; the request starts sorted by primary key,
     * with highlighting disabled and the VM default locale.
     */
    Request(TblTableInTransaction table,LogProducerConfig aConfig)
    {
        this.table = table.getAdaptationTable();
        this.locale = VM.getLocalization().getDefaultLocale();
        setOrderByPrimaryKey();
        highlightSettings = HighlightSettings.disabled();
        setDefaultFetchSizeIfMappedTable();
        LogProducerConfig config = aConfig!=null?
            aConfig:
            LogProducerConfig.getDefaultInstance().copyForRequest(this);
        logProducer = new RequestLogProducer(this,config,config.getCurrentTime());
    }
    
    /**
     * Sort criteria and highlight settings are copied through their copy methods, the XPath
     * parameters are fed into the new context, and the filters and CTE plan are assigned as
     * references; the executor and requestCount are not copied, so the clone starts at count zero
     * and builds its own executor.
     */
    private Request(Request src,LogProducerConfig aConfig){
        this.table =src.table;
        this.locale=src.locale;
        LogProducerConfig config = aConfig!=null?
                aConfig:
                LogProducerConfig.getDefaultInstance().copyForRequest(this);
            logProducer = new RequestLogProducer(this,config,config.getCurrentTime());
        this.accessRule=src.accessRule;
        this.includeOcculting=src.includeOcculting;
        this.specificFilter=src.specificFilter;
        this.xpathFilter=src.xpathFilter;
        this.ctePlan = src.ctePlan;
        this.xpathParameters.feedWith(src.xpathParameters);
        this.additionalProperty=src.additionalProperty;
        this.session=src.session;
        if(src.sortCriteria!=null){
            this.sortCriteria=src.sortCriteria.copyRequestSortCriteria();
        }
        else{
            this.sortCriteria=null;
        }
        this.fetchSize=src.fetchSize;
        this.maxRows=src.maxRows;
        this.highlightSettings=src.highlightSettings.copy();
    }

    
    /**
     * Reuses this request's log configuration, or the default one when there is none.
     */
    protected Request cloneRequest(){
        LogProducerConfig config = LogProducer.getConfigOrDefault(logProducer);
        return cloneRequest(config);
    }
    
    protected Request cloneRequest(LogProducerConfig aConfig){
        return new Request(this,aConfig);
    }

    protected Schema getSchema() {
        return(getTable().getDataset().getSchema());
	}

    public boolean isIncludeOcculting() {
        return includeOcculting;
    }

    public void setIncludeOcculting(boolean includeOcculting) {
        if(this.includeOcculting!=includeOcculting){
            this.includeOcculting=includeOcculting;
            updateRequestCount(false);
        }
    }
    
    /**
     * Fills a missing locale lazily, preferring the session's locale over the VM default;
     * setLocale also bumps the count and drops the executor.
     */
    public Locale getLocale() {
        if(locale==null){
            if(session!=null){
                setLocale(session.getLocale());
            }
            else{
                setLocale(VM.getLocalization().getDefaultLocale());
            }
        }
        return locale;
    }

    public void setLocale(Locale aLocale) {
        locale = aLocale;
        updateRequestCount(true);
    }

    /**
     * Does nothing for an equal session; otherwise the session must be a SessionImpl, its locale
     * replaces the request's, and the access rule is re-read from the schema extensions for this
     * table path.
     */
    public void setSession(Session aSession) {
        if(Objects.equals(aSession, session)){
            return;
        }
        session=(SessionImpl)aSession;
        setLocale(session.getLocale());
        accessRule=getSchema().getExtensions().getAccessRuleOnTableOccurrence(getTablePath());
        updateRequestCount(false);
    }

    RequestLogProducer getLogProducer() {
        return logProducer;
    }

    public RequestSortCriteria getSortCriteria() {
        return sortCriteria;
    }


    /**
     * Uses the sort criteria defined by the table's primary key spec.
     */
    public void setOrderByPrimaryKey() {
        RequestSortCriteria pkSortCriteria = getTable()
                .getPrimaryKeySpecObject()
                .getSortCriteria();
        setSortCriteria(pkSortCriteria);
    }


    /**
     * Null clears the sort; other criteria are checked and normalized against the table
     * occurrence's root TNode before being stored.
     */
    public void setSortCriteria(RequestSortCriteria aSortCriteria) {
        if(aSortCriteria==null)
        {
            sortCriteria=null;
        }
        else
        {
            RequestSortCriteria normalized = aSortCriteria.checkConsistencyAndNormalize(table.getTableOccurrenceRootTNode());
            this.sortCriteria=normalized;
        }
        updateRequestCount(true);
    }
    
    /**
     * True only when every sort node resolves and is a primary-key field; for example a sort on
     * the key then a name field gives false, and a null sort gives false.
     */
    protected boolean isSortDependingOnlyOnPrimaryKey(){
        if(sortCriteria==null){
            return false;
        }
        TNode[] nodes = getSortCriteriaNodes();
        for(TNode node:nodes){
            if(node==null){
                return false;
            }
            if(!node.isPrimaryKey()){
                return false;
            }
        }
        return true;
    }

    private TNode[] getSortCriteriaNodes(){
        return sortCriteria.getTNodes(table.getTableOccurrenceRootTNode());
    }

    public void sortByRelevancy(){
        setSortCriteria(RequestSortCriteria.createSortCriteriaOnScore());
    }

    public boolean isSortedByRelevancy(){
        RequestSortCriteria sortCriteria = this.getSortCriteria();
        if(sortCriteria==null){
            return false;
        }
        return sortCriteria.isSortedByRelevancy();
    }

    /**
     * Relevancy sorting needs a non-relational table in a root dataset and a filter containing a
     * search predicate; calling getSpecificFilter here may build the XPath filter.
     */
    boolean isSortableByRelevancy()
    {
        return
        (!table.getTableFunction().isRelationalTable())
        && table.getDataset().isRoot()
        && SearchPredicateFinder.containsSearchPredicate(getSpecificFilter());
    }



    protected DstDataset refreshDataset() throws IncompatibleChangeError {
        return getTable().getDataset().getFreshDataset(false); // may throw IncompatibleChangeError
    }

    protected Path getTablePath() {
        return table.getTablePath();
    }

    protected AccessRule getSessionAccessRule() {
        return accessRule;
    }

    protected Session getSession() {
        return session;
    }

    /**
     * Three cases: a stored filter is returned as is, no XPath filter yields null, and otherwise
     * the XPath filter is built with the current parameters, using the session when there is one
     * and the locale otherwise.
     */
    public AdaptationFilter getSpecificFilter() {
        if(this.specificFilter!=null) {
            return(this.specificFilter);
        } else if(this.xpathFilter==null) {
            return(null);
        } else {
            // XPath case: build the filter from the expression and its parameters
            AdaptationFilter specificFilter;
            // The table node is found through the table path from the occurrence root node and
            // scopes the XPath expression.
            final TNode tableNode = getTable().getTableOccurrenceRootNode().getTableTNode().getTNodeOrNull(getTablePath());
            
            if(this.session==null) {
                specificFilter=this.xpathFilter.buildAdaptationFilter( this.locale , this.xpathParameters , tableNode );
            } 
            else {
                specificFilter=this.xpathFilter.buildAdaptationFilter( this.session , this.xpathParameters , tableNode );
            }
            
            // The built filter is kept until the filter or its parameters change.
            setSpecificFilter_core(specificFilter);
            
            return(this.specificFilter);
        }
    }

    XPathFilter getXPathFilter() {
        return this.xpathFilter;
    }

    /**
     * Clearing the XPath filter and its parameters makes getSpecificFilter return exactly this
     * filter and never rebuild it.
     */
    public void setSpecificFilter(AdaptationFilter aFilter) {
        this.xpathFilter=null;
        this.xpathParameters.reset();
        setSpecificFilter_core(aFilter);
        updateRequestCount(true);
    }


    /**
     * The filter must be assigned before the relevancy check, because isSortableByRelevancy reads
     * it back through getSpecificFilter.
     */
    private void setSpecificFilter_core(AdaptationFilter aFilter) {
        specificFilter=aFilter;
        {
            if(session!=null) {
                XPathPredicateFilter.setDisplayPolicyOnFilterIfNeeded(
                        specificFilter, session);
            } else {
                XPathPredicateFilter.setDisplayPolicyOnFilterIfNeeded(
                        specificFilter,
                        this.locale
                        );
            }
        }
        // A relevancy sort that the new filter no longer supports, for example after removing the
        // search predicate, falls back to primary-key order.
        if(isSortedByRelevancy() && !isSortableByRelevancy()) {
            // Replace RequestSortCriteria on score by RequestSortCriteria on pk.
            this.setOrderByPrimaryKey();
        }
    }


    /**
     * Null clears the filter; an expression recognised as a primary-key predicate becomes a
     * PrimaryKeyFilter through setSpecificFilter, so no XPath filter is kept and setXPathParameter
     * then throws IllegalStateException; anything else becomes a new XPathFilter.
     */
    public void setXPathFilter(String aPredicateExpression) {
        if(aPredicateExpression==null){
            setXPathFilter((XPathFilter)null);
            return;
        }
        PrimaryKeyFilter pkFilter=
        PrimaryKeyFilter.getPrimaryKeyFilterFromPredicateExpressionIfAny(
                table.getTableNode(), aPredicateExpression);
        if(pkFilter!=null){
            setSpecificFilter(pkFilter);
            return;
        }
        XPathFilter xpf=XPathFilter.newFilter(false, aPredicateExpression);
        setXPathFilter(xpf);
    }


    /**
     * The built filter is dropped so getSpecificFilter rebuilds it; a null filter leaves the
     * request unfiltered except for any parameters seeded here.
     */
    public void setXPathFilter(XPathFilter anXPathFilter) {
        this.specificFilter=null;
        this.xpathFilter=anXPathFilter;
        this.xpathParameters.reset();
        if(session!=null){
            this.xpathParameters.setVariableValue("locale" ,  session.getLocale() );
        }
        else{
            this.xpathParameters.setVariableValue("locale" ,  this.locale );
        }
        updateRequestCount(true);
    }


    /**
     * Checks run in order: an XPath filter must exist, then a non-null value, a non-empty name, a
     * name not made only of digits (for example "12" is rejected) and a name without "$".
     */
    public void setXPathParameter(String aParameterName, Object aParameterValue) {
        if(this.xpathFilter==null) {
            throw new IllegalStateException("A XPath filter must have been set.");
        }
        if(aParameterValue==null) {
            throw new IllegalArgumentException("Specified parameter value is null.");
        } if(StringUtils.isEmpty(aParameterName)) {
            throw new IllegalArgumentException("Specified parameter name is null or empty.");
        } if(StringUtils.isDigitOnly(aParameterName)) {
            throw new IllegalArgumentException("Specified parameter name '" + aParameterName + "' is composed only of digits.");
        } if(aParameterName.contains("$")) {
            throw new IllegalArgumentException("Specified parameter name '" + aParameterName + "' should not contain $.");
        }
        this.xpathParameters.setVariableValue(aParameterName , aParameterValue);
        // Discards the built filter so the next getSpecificFilter call rebuilds it with the new
        // value; the executor is kept.
        this.specificFilter=null;
        updateRequestCount(false);
    }

    /**
     * Returns a copy, so changes by the caller do not reach this request.
     */
    SimpleVariableContext getXPathParameters() {
        SimpleVariableContext cpy = new SimpleVariableContext();
        cpy.feedWith(this.xpathParameters);
        return(cpy);
    }
    
    HighlightSettings getHighlightSettings () {
        return highlightSettings;
    }
    
    /**
     * Highlight changes neither bump the count nor drop the executor.
     */
    void setHighlightSettings (HighlightSettings aSettings) {
        highlightSettings = aSettings;
    }

    protected Object getAdditionalProperty() {
        if(additionalProperty==null){
            return(DEFAULT_HISTORY_MODE);
        }
        return(additionalProperty);
    }

    protected void setAdditionalProperty(Object additionalFilter) {
        this.additionalProperty=additionalFilter;
        updateRequestCount(true);
    }

    /**
     * Since && binds tighter than ||, filtering is required when any of five holds: a filter, a
     * session access rule, a scripted record-permission rule, occulting records excluded in a
     * non-root dataset, or a history table not in ALL_DATASPACES mode.
     */
    protected boolean isFilteringTableContent() {
        boolean filteringRequired=
            getSpecificFilter()!=null
            ||getSessionAccessRule()!=null
            || mustApplyScriptedRecordPermissionRule()
            || !isIncludeOcculting()
                && !getTable().getDataset().isRoot()
            ||
            getTable().getContentType().isHistory()
            && getAdditionalProperty()!=HvmHistoryMode.ALL_DATASPACES
                ;
                
        return(filteringRequired);
    }

    /**
     * Scripted record permissions apply only when a session is set and the schema extensions
     * define such a rule for this table.
     */
    boolean mustApplyScriptedRecordPermissionRule() {
        if (this.session==null) {
            return false;
        }
        SchemaExtensionsHolder extensions = this.table.getDataset().getSchema().getExtensions();
        return RecordPermissionsOverrideRepository.getRecordPermissionsAccessRule(extensions,this.table)!=null;
    }

    /**
     * The lookup uses the occulting flag given here, but containsRow still rejects occulting
     * records when this request excludes them.
     */
    protected final boolean containsRecordWithIccRecordKey(boolean skipFilter, boolean skipPermissions, Object anIccRecordKey, boolean includeOcculting) {
            CfOccurrence record = getTable()
                    .getTableImpl()
                    .lookupRecordByIccRecordKey(anIccRecordKey,includeOcculting);
            
        if(record==null) {
            return(false);
        } else {
            return(containsRow(skipFilter, skipPermissions,record));
        }
    }

    protected boolean containsRow(boolean skipFilter, boolean skipPermissions,Adaptation anOccurrence) {
        return containsRowWithReason(skipFilter,skipPermissions,anOccurrence).getValue();
    }

    /**
     * Checks in order: same table by identity, not deleted in this edition, occulting allowed,
     * then unless skipped the filter and CTE plan, then unless skipped the access permission; a
     * hidden permission returns false with its read-only reason.
     */
    protected WithReason<Boolean> containsRowWithReason(boolean skipFilter, boolean skipPermissions,Adaptation anOccurrence) {
        CfOccurrence occ = AdaptationBridge.toCfOccurrence(anOccurrence);
        if(occ.getTableImpl().getAdaptationTable()!=table) {
            return(BooleanWithReason.of(false));
        }
        if(occ.getEditionState().isEditionDelete()) {
            return(BooleanWithReason.of(false));
        }
        if(occ.getDefinitionMode().isOcculting() && !isIncludeOcculting()) {
            return(BooleanWithReason.of(false));
        }
        if(!skipFilter) {
            AdaptationFilter f=getSpecificFilter();
            if(f!=null && !f.accept(anOccurrence)) {
                return(BooleanWithReason.of(false));
            }
            // The record is checked against the CTE plan by running a clone limited to that one
            // primary key, one row and no sort; an empty result excludes it, and the result is
            // closed by try-with-resources.
            if(ctePlan!=null){
                Request r = cloneRequest();
                PrimaryKeyFilter.PrimaryKeyFilterBuilder pkFilter = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(table);
                pkFilter.addRecord(anOccurrence);
                r.setSpecificFilter(pkFilter.buildWithoutCopy());
                r.setMaxRows(1);
                r.setSortCriteria(null);
                try(RequestResult result = r.execute()){
                    if(result.getSize()==0){
                        return BooleanWithReason.of(false); // CTE predicate not met for that record
                    }
                }
            }
        }
        if(!skipPermissions) {
            AccessRule accessRule=getSessionAccessRule();
            if(accessRule!=null){
                Session session=getSession();
                SchemaNode rootNode = getTable().getTableOccurrenceRootNode();
                AccessPermission perm = accessRule.getPermission(anOccurrence,session,rootNode); 
                if(perm.isHidden()) {
                    return BooleanWithReason.of(false,perm.getReadOnlyReason());
                }
            }
        }
        return(BooleanWithReason.of(true));
    }

    /**
     * Permissions are always checked here; only the filter can be skipped.
     */
    protected final CfOccurrence lookupOccurrence(PrimaryKey aKey,boolean skipFilter) {
        CfOccurrence occ=table
                .lookupContentByPrimaryKey(aKey,isIncludeOcculting());
        if (occ==null){
            return(null);
        }
        if(containsRow(skipFilter, false, occ)){
            return(occ);
        } 
        else {
            return(null);
        }
    }

    /**
     * Tables backed by XtbTableImpl default to a fetch size of 100; others keep zero.
     */
    private void setDefaultFetchSizeIfMappedTable() {
        if(table.getTableImpl().unwrap() instanceof XtbTableImpl){
            fetchSize=100;
            
        }
    }

    public int getFetchSize() {
        return fetchSize;
    }

    /**
     * Fetch size changes do not bump the count or drop the executor.
     */
    public void setFetchSize(int rows) {
        if(rows<0){
            throw new IllegalArgumentException("Negative 'rows' argument is not allowed.");
        }
        this.fetchSize = rows;
    }


    /**
     * Negative values throw; zero means no limit.
     */
    void setMaxRows(int rows) {
        if(rows<0){
            throw new IllegalArgumentException();
        }
        this.maxRows = rows;
        updateRequestCount(true);
    }

    OptionalInt getMaxRows() {
        return maxRows>0?
            OptionalInt.of(maxRows):
            OptionalInt.empty();
    }

    public RequestResult execute()
            throws IncompatibleChangeError,QueryPermissionException {
        return execute_internal();
    }

    /**
     * Returns the forbidden nodes reported by the permission checker, or an empty map when the
     * query is allowed.
     */
    public Map<SchemaNode, Adaptation> checkForbiddenNodes(){
        try {
            QueryPermissionChecker.checkPermissions(this);
        } catch (QueryPermissionException e) {
            return e.getForbiddenNodes();
        }
        return Collections.emptyMap();
    }

    public RequestPagination paginate() {
        return new RequestPagination(this);
    }
    
    /**
     * A cached executor is reused until updateRequestCount drops it; executors that are not
     * cacheable are created anew on each call.
     */
    RequestExecutor getExecutor() {
        RequestExecutor executor=this.executor;
        if(executor==null) {
            executor = getTable().getTableImpl().createRequestExecutor(this);
            if(executor.isCacheable()){
                this.executor = executor;
            }    
        }
        return executor;
    }

    RequestResultImpl execute_internal()
            throws IncompatibleChangeError {
        // The primary-key shortcut takes priority; the executor runs only when it returns null.
        RequestResultImpl pkBasedResult = RequestResultWithPkFilterOptimizer.getPkOptimizedRequestResultOrNull(this);
        if(pkBasedResult!=null){
            return pkBasedResult;
        }
        return getExecutor().execute();
    }

    protected final int getViewCount() {
        return getTable()
                .getTableImpl()
                .getViewCount();
    }

    /**
     * For example a requestCount of 3 and a session version of 5 give 8, so a session change also
     * makes the value differ.
     */
    protected int getRequestCount() {
        int result = requestCount;
        if(session!=null){
            // changes on the session also invalidate previous results
            result+=session.getSessionVersion();
        }
        return result;
    }

    TblTable getTable() {
        return table;
    }
    
    /**
     * The function always returns null, so findFirstNonNull visits every record.
     */
    protected final void forEach(Consumer<Adaptation> anAction){
        Objects.requireNonNull(anAction);
        findFirstNonNull(record -> {
            anAction.accept(record);
            return null;
        });
    }

    /**
     * Applies the function to each record until one result is non-null and returns it, or null
     * once records run out; the result is closed even if the function throws.
     */
    protected final <T> T findFirstNonNull(Function<Adaptation,T> aFunction){
        Objects.requireNonNull(aFunction);
        try (RequestResult rr = execute()){
            T r;
            do {
                Adaptation record = rr.nextAdaptation();
                if(record==null){
                    return null;
                }
                r=aFunction.apply(record);
            } while(r==null);
            return r;
        }
    }



    /**
     * Calling getSpecificFilter may build the XPath filter as a side effect; a filter whose
     * toString throws is shown as its class name and hash.
     */
    protected Object toStringInfo() {
        String msg="table=[" +
                table.toFullLocationInRepository()
                +"]";
        if(includeOcculting){
            msg+=", includeOcculting=true";
        }
        if(fetchSize!=0){
            msg+=", fetchSize="+fetchSize;
        }
        if(getSpecificFilter()!=null){
            String filterAsString;
            try{
                filterAsString=specificFilter.toString();
            }
            catch (Exception ex){
                filterAsString=specificFilter.getClass().getName()+"@"+Integer.toHexString(specificFilter.hashCode());
            }
            msg+=", specificFilter=["+filterAsString+"]";
            // An atomic XPath predicate whose TNode root is not the table's root adds the schema
            // ids of both sides to the message.
            if(specificFilter instanceof XPathAtomicPredicate){
                XPathAtomicPredicate p = (XPathAtomicPredicate)specificFilter;
                TNodeRoot predicateNodeRoot = p.getTNode().getTNodeRoot();
                TNodeRoot tableRootNode =table.getTableOccurrenceRootTNode();
                if(predicateNodeRoot!=tableRootNode){
                    if(predicateNodeRoot!=null){
                        msg+=", xpath.tnodeRoot="+predicateNodeRoot.toStringId();
                        msg+=", xpath.schema=["+predicateNodeRoot.getSchema().toStringId()+"]";
                    }
                    if(tableRootNode!=null){
                        msg+=", table.schema=["+tableRootNode.getSchema().toStringId()+"]";
                    }
                }
            }
        }
        if(accessRule!=null){
            msg+=", accessRule=["+accessRule+"]";
        }
        if(sortCriteria!=null){
            msg+=", sortCriteria=["+sortCriteria.toDisplayString()+"]";
        }
        if(additionalProperty!=null){
            msg+=", additionalProperty=["+additionalProperty+"]";
        }
        return msg;
    }


    /**
     * Wraps toStringInfo with OToString and ends with the hash code.
     */
    @Override
    public String toString() {
        return new OToString(this)
        .appendItem(toStringInfo())
        .finishWithHashCode();
    }
}
