/*
 * Collects the settings of a table-reference facet and later writes them onto a type facade in
 * addTo. The target is either a table object or a table path with an optional dataset and
 * dataspace, chosen by the constructor used. Display and filter settings each come in pairs that
 * exclude each other: every setter clears the other member of its pair, so the last call wins.
 * addTo creates the facet first, then adds at most one display, at most one filter and the
 * optional table view, in that order.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.dynamic.BeanDefinitionException;
import com.valbenia.schema.dynamic.BeanFacetTableRef;

final class BeanFacetTableRefImpl extends BeanFacetBase implements BeanFacetTableRef
{
	private final AdaptationTable table;
	private Path tablePath;
	private AdaptationReference datasetOrNull;
	private BranchKey dataspaceOrNull;
	private String filterPredicate;
	private UserMessage filterPredicateValidationMessage;
	private Class<? extends TableRefFilter> filterClass;
	private UserMessage displayPattern;
	private Class<? extends TableRefDisplay> displayClass;
	private String tableViewPublicationName;
	
	/**
	 * A null table is rejected here, so addTo always takes the table branch for objects built this
	 * way.
	 */
	public BeanFacetTableRefImpl(AdaptationTable table) {
		if (table==null) {
			throw new IllegalArgumentException("A table must be specified");
		}
		this.table=table;
	}
	
	/**
	 * The table stays null, which sends addTo to the branch that builds the facet from names; a
	 * null dataset or dataspace is passed on as a null name.
	 */
	BeanFacetTableRefImpl(Path aTablePath,AdaptationReference aDatasetOrNull,BranchKey aDataspaceOrNull) {
		this.table=null;
		if (aTablePath==null) {
			throw new IllegalArgumentException("A table path must be specified");
		}
		this.tablePath=aTablePath;
		this.datasetOrNull=aDatasetOrNull;
		this.dataspaceOrNull=aDataspaceOrNull;
	}
		
	@Override
	public void setDisplayPattern(String aPattern)
	{
		setDisplayPattern(UserMessage.createInfo(aPattern));
	}
	
	@Override
	public void setDisplayPattern(UserMessage aPattern)
	{
		this.displayPattern=aPattern;
		this.displayClass=null;
	}
	
	@Override
	public void setDisplay(Class<? extends TableRefDisplay> aDisplayClass)
	{
		this.displayClass=aDisplayClass;
		this.displayPattern=null;
	}
	
	@Override
	public void setFilterPredicate(String aPredicate)
	{
		setFilterPredicate(aPredicate,(UserMessage)null);
	}
	
	@Override
	public void setFilterPredicate(String aPredicate,String aMessage)
	{
		setFilterPredicate(aPredicate,null,aMessage);
	}
	
	/**
	 * A null message means no validation message, and the severity is then ignored; a message with
	 * a null severity becomes an ERROR, so ("p", null, "bad") stores an ERROR message "bad".
	 */
	@Override
	public void setFilterPredicate(String aPredicate, Severity aSeverity, String aMessage)
	{
		if (aMessage==null) {
			setFilterPredicate(aPredicate,(UserMessage)null);
		} else {
			if (aSeverity==null) {
				aSeverity=Severity.ERROR;
			} 
			
			setFilterPredicate(aPredicate,new UserMessageString(aSeverity, aMessage, null, null));
		}
	}
	
	@Override
	public void setFilterPredicate(String aPredicate,UserMessage aValidationMessage)
	{
		// The FATAL check runs before any field is assigned, so a rejected call leaves the earlier
		// filter settings in place.
		if (aValidationMessage!=null && aValidationMessage.isFatal()) {
			throw new BeanDefinitionException("Filter validation message severity cannot be '"+Severity.FATAL.getLabel()+"'");
		}
		this.filterPredicate=aPredicate;
		this.filterPredicateValidationMessage=aValidationMessage;
		// Clearing the class keeps the predicate and the filter class exclusive, matching
		// setFilter, which clears both predicate fields.
		this.filterClass=null;
	}
	
	@Override
	public void setFilter(Class<? extends TableRefFilter> aFilterClass)
	{
		this.filterClass=aFilterClass;
		this.filterPredicate=null;
		this.filterPredicateValidationMessage=null;
	}

	@Override
	public void setTableView(String aPublicationName)
	{
		this.tableViewPublicationName=aPublicationName;
	}
	
	@Override
	void addTo(TypeFacade aFacade)
	{
		FacetOnTableReference facet;
		// With a table the facade creates and attaches the facet itself; otherwise the facet is
		// built from the dataspace name, dataset name and formatted path, then added explicitly.
		if (table!=null) {
			facet=aFacade.addFacetOnTableReference(table);
		} else {
			facet=new FacetOnTableReference(this.dataspaceOrNull==null?null:this.dataspaceOrNull.getName(),
					this.datasetOrNull==null?null:this.datasetOrNull.getStringName(),
					this.tablePath.format(),
					aFacade.getSchema().getSchemaCompiler());
			aFacade.addFacet(facet);
		}
		
		// The pattern is tested first, but the setters keep at most one of the pattern and the
		// class non-null, so the order only matters if neither setter ran.
		if (this.displayPattern!=null) {
			facet.addDisplayPattern(this.displayPattern);
		} else if (this.displayClass!=null) {
			facet.addDisplay(this.displayClass);
		}
		
		if (this.filterPredicate!=null) {
			FacetOnTableReference.PredicateFilter predicateFilter=facet.addPredicateFilter(this.filterPredicate);
			// The validation message hangs on the predicate filter that was just added, so it can
			// only exist together with a predicate.
			if (this.filterPredicateValidationMessage!=null) {
				predicateFilter.addPredicateValidationMessage(this.filterPredicateValidationMessage);
			}
		} else if (this.filterClass!=null) {
			facet.addFilter(this.filterClass);
		}
		
		// The view name goes to the facade, not the facet, and is applied only when setTableView
		// was given a non-null name.
		if (this.tableViewPublicationName!=null) {
			aFacade.setViewForAdavancedSelection(this.tableViewPublicationName);
		}
	}
}
