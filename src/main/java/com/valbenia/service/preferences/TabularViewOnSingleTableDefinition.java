/*
 * Reads and writes the settings of a custom view that shows a single table as a grid: visible
 * columns, fixed columns, sort order, filter predicate, toolbars, grid editing, pagination and
 * initial query. Every accessor works on one TabularViewOnSingleTable object held by the
 * superclass. Getters fall back to null, false, true or an empty list when that object is absent.
 * Most setters create the object on demand, change one property and store it back with
 * setTabularViewOnSingleTable. Column paths are kept as formatted strings and parsed into Path on
 * read, and the filter is kept as a serialized XPath predicate that is rebuilt against a table
 * node of a given dataset.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.view.UITabularView;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UITabularView for a single-table grid: the kind flags below report tabular only, and
 * building from a stored record rejects views that carry a hierarchical part.
 */
@EBXInternalAPI
public final class TabularViewOnSingleTableDefinition extends PersistedTableViewDefinition implements UITabularView {
	
    
    /**
     * Type in string format for a simple tabular custom view
     */
    private static final String STRING_TYPE_TABULAR_VALUE = "TabularView"; //$NON-NLS-1$
    
    /**
     * Type in string format for a multitabular custom view
     */
    private static final String STRING_TYPE_MULTI_TABULAR_VALUE = "MultiTabularView"; //$NON-NLS-1$

    protected TabularViewOnSingleTableDefinition(){
        super();
    }

    protected TabularViewOnSingleTableDefinition(Adaptation viewRecord){
        // Loads the persisted view record for reading before any check, because
        // getHierarchicalView reads from the loaded data.
        mdpAdapter().initForRead(viewRecord);
        // A record with a hierarchical part belongs to a multi-table view and cannot be handled
        // here, so construction fails instead of producing a half-valid definition.
        if (getHierarchicalView() != null)
            throw new IllegalStateException("Wrong custom view type \"multi-table\". Expected \"single table\""); //$NON-NLS-1$
    }

    @Override
    public boolean isDisplayableField(SchemaNode aNode) {
        // A null or empty column list means no columns were chosen, so every field is displayable.
        List<String> columns = this.getRawFieldsPaths();
        if (null == columns){
        	return true;
        }
        
        if(columns.isEmpty()){
            return true;
        }
        
        Path nodePath = aNode.getPathInAdaptation();
        // Fields that are terminal-value descendants are matched by the path of their terminal
        // value node, not by their own path.
        if(aNode.isTerminalValueDescendant()){
            nodePath = ((TNode) aNode).getTerminalValueNode().getPathInAdaptation();
        }
        if(columns.contains(nodePath.format())){
            return true;
        }else{
            // Without an exact match, the node is still shown when it is an ancestor of a chosen
            // column; for example, a column for field city inside group address makes the address
            // group pass the startsWith check.
            for (String aFormatedPath :columns) {
                if(Path.parse(aFormatedPath).startsWith(nodePath)) {
                	return true;
                }
            }
            
            return false;
        }
    }

    public List<String> getRawFieldsPaths() {
    	// Returns the stored strings unparsed; null means the view has no tabular settings yet,
    	// which isDisplayableField reads as "show all" and hasObsoleteNode as "nothing to check".
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
    	if(tabularViewOnSingleTable== null){
        	return null;
        }
    	return tabularViewOnSingleTable.getColumns();
    }

    @Override
    public List<Path> getFieldsPaths() {
        // Parses each stored column string in stored order; null is returned only when no settings
        // object exists, so callers must tell null apart from an empty list.
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return null;
        }
        List<String> columns = tabularViewOnSingleTable.getColumns();     
        List<Path> columnsPath = new ArrayList<Path>();
        for(String field : columns) {
        	columnsPath.add(Path.parse(field));
        }
        return columnsPath;
    }
    
    /**
     * Sets the fieldsPath to the table view
     * 
     * @param fieldPath
     *            the new fields paths
     */
    public void setTableFieldsPath(List<String> fieldPath) {
        // Create-if-absent then store back: the final super call is what attaches a newly created
        // settings object to this definition.
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setColumns(fieldPath);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
    }
    
    @Override
    public final String getToolbarTableTop() {
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return null;
        }
        return tabularViewOnSingleTable.getToolbarTableTop();
    }

    /**
     * Precondition: the settings object must already exist, because this setter does not create
     * it; getCopy calls it only after attaching one.
     */
    public final void setToolbarTableTop(String aToolbar) {
    	super.getTabularViewOnSingleTable().setToolbarTableTop(aToolbar);
    }

    @Override
    public final String getToolbarTableRow() {
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return null;
        }
        return tabularViewOnSingleTable.getToolbarTableRow();
    }

    public final void setToolbarTableRow(String aToolbar) {
    	// Same precondition as setToolbarTableTop: the settings object is read, not created.
    	super.getTabularViewOnSingleTable().setToolbarTableRow(aToolbar);
    }
    
    @Override
	public List<Path> getFixedColumnsPaths(){
        // Fixed columns are parsed from their stored strings in order, as in getFieldsPaths.
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
		if(tabularViewOnSingleTable== null){
			return null;
		}
		List<String> fixedColumns = tabularViewOnSingleTable.getFixedColumns();
		List<Path> fixedColumnsPath = new ArrayList<Path>();
        for(String columns : fixedColumns) {
        	fixedColumnsPath.add(Path.parse(columns));
        }
		return fixedColumnsPath;
	}
	
	public void setFixedColumns(List<String> fixedColumns){
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setFixedColumns(fixedColumns);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
	}
    
    /**
     * Tri-state: null when no settings object exists, otherwise whatever Boolean the settings
     * hold.
     */
    public Boolean getUsingDataModelOrdering() {
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable== null){
        	return null;
        }
        return tabularViewOnSingleTable.getUsingDataModelOrdering();
    }

    public void setUsingDataModelOrdering(Boolean usingDataModelOrdering) {
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable== null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setUsingDataModelOrdering(usingDataModelOrdering);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
    }
    
    public XPsPredicateSpec getPredicateSpec(DstDataset currentInstance) {
    	
    	// The filter is stored as text; it becomes a predicate only when resolved against a
    	// dataset's schema in getPredicate.
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null) {
        	return null;
        }
        ViewCriteria viewPredicate = tabularViewOnSingleTable.getPredicate();
        return getPredicate(currentInstance, viewPredicate);
    }
    
	public String getPredicateExpression() {
    	// Returns the raw serialized filter without parsing it, so it works even when the
    	// expression no longer matches the schema.
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null) {
        	return null;
        }
        ViewCriteria viewPredicate = tabularViewOnSingleTable.getPredicate();
        if(viewPredicate == null){
        	return null;
        }
        return viewPredicate.getFilterExpression();
    }
    
    private  XPsPredicateSpec getPredicate(DstDataset currentInstance,  ViewCriteria viewPredicate) {
        if(viewPredicate == null){
        	return null;
        }
        
        String filterExpression = viewPredicate.getFilterExpression();
        if(filterExpression == null){
        	return null;
        }
        
        
        // Field references in the expression resolve relative to the table node found at this
        // view's table path in the dataset's schema, so the same text can parse against one
        // dataset and fail against another.
        Path path = Path.parse(getTablePathAsString());
        TNode containerNode =(TNode) currentInstance.getRootNode().getNode(path);
        XPsSpecContext context = new  XPsSpecContext( containerNode );
        
        // Exceptions from deserialization are not caught here; isValid relies on them to detect a
        // broken filter.
        return (XPsPredicateSpec) XPsSpec.deserialize(filterExpression, context);
    }
    
    /**
     * A null spec clears the filter by storing a ViewCriteria whose expression is null, which
     * getPredicate and hasPredicateDefined both treat as no filter.
     */
    public void setPredicateSpec(XPsSpec predicateSpec) throws MalformedXPathPredicateException {
    	String filterExpression = null;
    	if(predicateSpec !=null){
    		//serialize
    		filterExpression = XPsSpec.serialize(predicateSpec);
    	}else{
    		filterExpression = null;
    	}
        
    	TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setPredicate(new ViewCriteria(filterExpression));
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
    }
    
    @Override
    public List<SchemaNode> getViewedSchemaNodes(SchemaNode tableNode){
        
        // Unlike getFieldsPaths, absent settings yield an empty list here rather than null.
        final List<String> paths = this.getRawFieldsPaths();
        if (paths == null) {
            return new ArrayList<SchemaNode>();
        }
        // We need to return a list with the same order as the paths list.
        final List<SchemaNode> schemaNodes =  new ArrayList<SchemaNode>(paths.size());
        for (String path: paths )
        {
            // Prefixing with Path.SELF makes each column path relative to the given table node.
            final Path p= Path.SELF.add(Path.parse(path));
            final SchemaNode sn =tableNode.getNode(p);
            if(sn==null){
                // Missing nodes are dropped, so the result can be shorter than the stored column
                // list while keeping the order of the rest.
                continue; // skip paths not found under the table node
            }
            schemaNodes.add(sn);
            
        }
        
        return  schemaNodes;
    }

	@Override
	public RequestSortCriteria getRequestSortCriteria() {
		// Sort order is stored as beans and converted into request criteria on each call; null
		// settings or a null order both mean no view-specific sort.
		final TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
		if(tabularViewOnSingleTable == null){
			return null;
		}
		List<RequestSortCriterionBean> order = tabularViewOnSingleTable.getOrder();
		if(order==null){
			return null;
		}
		return RequestSortCriterionBean.createSortCriteriaFromListOfBeans(order);
	}

    public void setRequestSortCriteria(RequestSortCriteria requestSortCriteria){
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        // The criteria are turned into beans for storage, replacing any previous order as a whole.
        final List<RequestSortCriterionBean> beansForSortCriteria = RequestSortCriterionBean.getBeansForSortCriteria(requestSortCriteria);
        tabularViewOnSingleTable.setOrder(beansForSortCriteria);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
    }


	@Override
	public CustomViewKey getViewKey() {
		
		String id = this.getId();
		
		// A view without an id maps to the default view key; otherwise the key is built from the
		// id as a tabular view.
		if(StringUtils.isEmpty(id)){
			return CustomViewKey.forDefault();
		}else{
			return CustomViewKey.forTabularView(id);
		}
	}

	public boolean hasPredicateDefined() {
		final TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
		if(tabularViewOnSingleTable == null){
			return false;
		}
		
		final ViewCriteria predicate = tabularViewOnSingleTable.getPredicate();
		if(predicate == null){
			return false;
		}
		
		// A filter counts as defined only when the expression is non-empty, not merely present.
		if(StringUtils.isEmpty(predicate.getFilterExpression())){
			return false;
		}
		
		return true;
	}

	/**
	 * Together with isTile, isHierarchical and isMultiTableTabular, these flags tell callers this
	 * definition is a plain single-table grid.
	 */
	@Override
	public boolean isTabular() {
		return true;
	}

	@Override
	public boolean isTile() {
		return false;
	}

	@Override
	public UserMessage getLabel() {
		// The label is read from the view's documentation.
		return this.getDocumentation().getLabelAsUserMessage();
	}

	@Override
	public boolean isHierarchical() {
		// This case is "hierarchical view" whereas this class is UITabularView (see isTabular)
		return false;
	}

	@Override
	public boolean isMultiTableTabular() {
		return false;
	}

	@Override
	public boolean isValid(DstDatasetWithContentType instance) {
		try{
			// The result is discarded; the call is made only to see whether locating the table
			// node and deserializing the filter succeed for this dataset, and any exception counts
			// as invalid.
			this.getPredicateSpec(instance.getDataset());
		}catch(Exception ex){
			return false;
		}
		return true;
	}

	@Override
	public boolean hasObsoleteNode(TNode tableNode) {
		// No stored columns means nothing can be obsolete.
		List<String> viewFieldPaths = this.getRawFieldsPaths();
		if (viewFieldPaths == null) {
			return false;
		}
		for(String viewFieldPath: viewFieldPaths){
			// The first column path that cannot be resolved under the table node makes the whole
			// view report an obsolete node.
			if(tableNode.getTNode(Path.parse(viewFieldPath), true, true) == null){
				return true;
			}
		}
		return false;
	}
    
    public TabularViewOnSingleTableDefinition getCopy(Repository aRepository,SessionImpl aSession) {
    	
		TableViewFactory tableViewFactory = new TableViewFactory(aRepository);
		// The copy starts as a fresh definition created for the session by the factory, then the
		// superclass copies the shared properties onto it.
		TabularViewOnSingleTableDefinition copy = tableViewFactory.getTabularViewOnSingleTableDefinitionForCreate(aSession);
		
    	// copy super class properties
    	super.getCopy(this, copy);
    	
    	final  TabularViewOnSingleTable tabularViewOnSingleTableCopy = new TabularViewOnSingleTable();
    	final  TabularViewOnSingleTable tabularViewOnSingleTable =  this.getTabularViewOnSingleTable();
    	
    	// New lists are built so that later edits to the copy's columns do not change this
    	// definition's columns.
    	final ArrayList<String> fieldsPathCopy = new ArrayList<String>();
    	if (tabularViewOnSingleTable != null && tabularViewOnSingleTable.getColumns() != null) {
    		fieldsPathCopy.addAll(tabularViewOnSingleTable.getColumns());
    	}
    	tabularViewOnSingleTableCopy.setColumns(fieldsPathCopy);
    	
    	final ArrayList<String> fieldsColumns = new ArrayList<String>();
    	if (tabularViewOnSingleTable != null) {
    		fieldsColumns.addAll(tabularViewOnSingleTable.getFixedColumns());
    	}
    	tabularViewOnSingleTableCopy.setFixedColumns(fieldsColumns);
    	
    	if (tabularViewOnSingleTable != null) {
    		final List<RequestSortCriterionBean> order = tabularViewOnSingleTable.getOrder();
    		// Order is copied into a new list so that addSpecificSortCriteria or
    		// pushSpecificSortCriteria on the copy leave the original order untouched; the
    		// predicate object itself is shared.
    		tabularViewOnSingleTableCopy.setOrder(order == null ? null : new ArrayList<RequestSortCriterionBean>(order));
    		tabularViewOnSingleTableCopy.setPredicate(tabularViewOnSingleTable.getPredicate());
    	}
    	// The settings object is attached before the setters below run, which matters for the
    	// toolbar setters since they require an existing settings object.
    	copy.setTabularViewOnSingleTable(tabularViewOnSingleTableCopy);
    	
    	// To not explicitly call all the API method 
    	// Do not forget to update this part (not only  the constructor args but all methods in super class of this)
    	copy.setPaginationLimit(this.getPaginationLimit());
    	copy.setAllowGridEditing(this.isAllowGridEditing());
    	copy.setDisableCreateAndDuplicateInGridEditing(this.isDisableCreateAndDuplicateInGridEditing());
    	copy.setToolbarTableRow(this.getToolbarTableRow());
    	copy.setToolbarTableTop(this.getToolbarTableTop());
    	copy.setInitialQueryEnabled(this.isInitialQueryEnabled());
    	
    	return copy;
    }
    
    /**
     * This method will add a sort criterion on the given node at the end of the order.
     * @param aNodePath The path to add to the order
     * @param isAscendant Ascendant or descendant order
     */
    public void addSpecificSortCriteria(Path aNodePath, boolean isAscendant){
        // Appends the criterion as the lowest-priority sort key; the settings object and its order
        // list must already exist.
        RequestSortCriterionBean criterion = RequestSortCriterionBean.newCriterion(aNodePath, isAscendant);
        this.getTabularViewOnSingleTable().getOrder().add(criterion) ;
    }

	public void pushSpecificSortCriteria(Path aNodePath, boolean isAscendant) {
		// Inserts at index 0 so the new criterion becomes the primary sort key; for example, order
		// [a asc] after pushing b desc becomes [b desc, a asc].
		this.getTabularViewOnSingleTable().getOrder().add(0, RequestSortCriterionBean.newCriterion(aNodePath, isAscendant)) ;
	}
	
	///////////////////////////////////////////////////////////  Grid Editing /////////////////////////////////////////////////////////
	
	/**
	 * Indicates if the data in the table is editable directly in the grid, that is to say directly in the table display.
	 * By default this property is set to false.
	 * @return true if the data in the table is editable, false otherwise.
	 */
	@Override
	public boolean isAllowGridEditing(){
		// Absent settings read as grid editing off.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){ 
        	return false;
        }
        return tabularViewOnSingleTable.isAllowGridEditing();
	}
	
	/**
	 * @param allowGridEditing see the inverse method for a description.
	 * 
	 */
	public void setAllowGridEditing(boolean allowGridEditing){
		// Stores the flag on the settings object, creating and attaching one first if none exists.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setAllowGridEditing(allowGridEditing);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable); 
	}
	
	/**
	 * Indicates if the RECORD_CREATE and DUPLICATE actions in the table are disabled if the grid editing is true and direct edit is not available.
	 * By default this property is set to false.
	 * @return true if the RECORD_CREATE and DUPLICATE actions are disabled in the grid editing case, false otherwise.
	 * This property is only available in the grid editing case.
	 */
	@Override
	public boolean isDisableCreateAndDuplicateInGridEditing(){
		// Absent settings read as create and duplicate not disabled.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return false;
        }
        return tabularViewOnSingleTable.isDisableCreateAndDuplicateInGridEditing();
	}
	
	/**
	 * @param disableCreateAndDuplicateInGridEditing see the inverse method for a description.
	 * 
	 */
	public void setDisableCreateAndDuplicateInGridEditing(boolean disableCreateAndDuplicateInGridEditing){
		// Stores the flag, creating and attaching the settings object first if needed.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setDisableCreateAndDuplicateInGridEditing(disableCreateAndDuplicateInGridEditing);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable); 
	}
    
    ///////////////////////////////////////////////////////////  Custom View ---> Pagination /////////////////////////////////////////////////////////
  
    /**
     * By default, if not customized the initial query enabled is true
     */
	public boolean isInitialQueryEnabled() {
		// The default of true applies only when there is no settings object at all; once one
		// exists, its own value is returned.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return true;
        }
        return tabularViewOnSingleTable.getInitialQueryEnabled();
	}
    
    /**
     * By default, if not customized the initial query enabled is true
     * @param enabled
     */
	public void setInitialQueryEnabled(boolean enabled) {
		// Stores the flag, creating and attaching the settings object first if needed.
		TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setInitialQueryEnabled(enabled);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
	}
    
	@Override
	public Integer getPaginationLimit() {
        // Null here means no view-specific limit, matching the setter's use of null for the
        // default.
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
        	return null;
        }
        return tabularViewOnSingleTable.getPaginationLimit();
	}
	
	/**
	 * 
	 * @param paginationLimit null for default limit
	 */
	public void setPaginationLimit(Integer paginationLimit) {
        // Stores the limit, creating and attaching the settings object first if needed; null
        // restores the default limit.
        TabularViewOnSingleTable tabularViewOnSingleTable = super.getTabularViewOnSingleTable();
        if(tabularViewOnSingleTable == null){
            tabularViewOnSingleTable = new TabularViewOnSingleTable();
        }
        tabularViewOnSingleTable.setPaginationLimit(paginationLimit);
        super.setTabularViewOnSingleTable(tabularViewOnSingleTable);
        
	}
	
    @Override
    String toStringType() {
        // Since isTabular returns true for this class, this yields the single-table type label.
        if(this.isTabular()){
            return STRING_TYPE_TABULAR_VALUE;
        }else{
            return STRING_TYPE_MULTI_TABULAR_VALUE;
        }
    }


}
