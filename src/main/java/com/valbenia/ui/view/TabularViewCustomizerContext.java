package com.valbenia.ui.view;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TablePagedView;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.ui.UIVirtualColumn;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.List;
import java.util.Map;

/**
 * Facade handed to a tabular view customizer. Every customization call is delegated to one
 * TabularViewCustomizationSpec built at construction. The context itself keeps only the session,
 * the table and the display policy.
 */
@EBXAddonAPI
public final class TabularViewCustomizerContext
{
	private final TabularViewCustomizationSpec spec;
	private final SessionImpl session;
	private final com.daldador.adaptation.AdaptationTable table;
	private final DisplayPolicy displayPolicy;

	/**
	 * Protected, so callers outside this package obtain instances through
	 * TabularViewCustomizerHelper.getContext. The display policy is kept here and is not passed to
	 * the spec.
	 */
	protected TabularViewCustomizerContext(TabularViewCustomizerKey tabularViewCustomizerKey,com.daldador.adaptation.AdaptationTable aTable, RequestSortCriteria appliedSortCriteria, TabularViewOnSingleTableDefinition appliedCustomView, Repository aRepository,DisplayPolicy aDisplayPolicy, SessionImpl aSession)
	{
		session=aSession;
		table = aTable;
		this.displayPolicy = aDisplayPolicy;
		// Passes the field table rather than aTable, so this line must stay after the assignment
		// of table; moved above it, the spec would receive null.
		spec = new TabularViewCustomizationSpec(tabularViewCustomizerKey,table,appliedSortCriteria,appliedCustomView,aRepository,aSession);
	}

    /**
     * Request to add a specific column to the Tabular View.
     *
     * @param aNodePath Path of the column to add.
     */
	public final void addSpecificColumn(Path aNodePath)
	{
		// Each call adds one column path to the spec; setSpecificColumns replaces the whole list
		// instead.
		spec.addSpecificColumn(aNodePath);
	}


	/**
	 *  Request to add a specific {@link UIVirtualColumn} to the tabular view.
	 * @param aVirtualColumn The definition of the virtual column to add.
     */
	public final void addFixedVirtualColumn(final UIVirtualColumn aVirtualColumn)
	{
		spec.addFixedVirtualColumn(aVirtualColumn);	
	}
	
	/**
     * Request to set a specific sort on the Tabular View.
     *
     * @param nodePath location of the field on which should be based the sort.
     * @param isAscendant <code>true</code> for property asc:true and <code>false</code> for asc:false.
     */
	public final void addSpecificSortCriteria(Path nodePath,boolean isAscendant)
	{	
		// Delegates to spec.addSpecificSortCriteria, a different spec method from the one
		// pushSpecificSortCriteria uses.
		spec.addSpecificSortCriteria(nodePath,isAscendant);
	}
	
	/**
     * Returns the session.
     */
	public final Session getSession() 
	{
		return session;
	}

    /**
     * Protected; TabularViewCustomizerHelper.getTabularViewCustomizerSpec is how code in other
     * packages reaches the spec.
     */
    protected final TabularViewCustomizationSpec getSpec()
    {
    	return this.spec;
    }

    /**
     * Returns the list of displayed columns defined by path simple format.
     *
     * @see TabularView#getSpecificColumns()
     */
	public final List<String> getSpecificColumns()
	{
		return spec.getSpecificColumns();
	}
	
	/**
	 * Returns the predicate filter set by customizer.
	 *
	 * @see TabularView#getSpecificFilterPredicate()
	 */
	public final String getSpecificFilterPredicate()
	{
		// Casts the table to TblTable so the predicate can be resolved against its dataset; any
		// other AdaptationTable implementation throws ClassCastException here.
		return spec.getSpecificFilterPredicate(((TblTable)getTable()).getDataset());
	}
	
	/**
     * Returns the sort criteria set by customizer.
     *
     * @see TabularView#getSpecificSortCriteria()
     */
	public final RequestSortCriteria getSpecificSortCriteria()
	{
		return spec.getSpecificSortCriteria();
	}


	/**
     * Returns the table.
     */
	public final AdaptationTable getTable()
	{
		return table;
	}


	/**
     * Returns <code>true</code> if "Actions and services" button is displayed in the workspace toolbar for this Tabular View or not.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     * @see #setDisplayingWorkspaceActionsAndServicesButton(boolean)
     */
	public final boolean isDisplayingWorkspaceActionsAndServicesButton()
	{
		return spec.isDisplayingActionsAndServicesButton();
	}

	/**
     * Returns <code>true</code> if "Create new record" button is displayed in the workspace toolbar for this Tabular View or not.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     * @see #setDisplayingWorkspaceCreateNewRecordButton(boolean)
     */
	public final boolean isDisplayingWorkspaceCreateNewRecordButton()
	{
		return spec.isDisplayingWorkspaceCreateNewRecordButton();
	}

	/**
     * Returns <code>true</code> if "Title bar" is displayed in the workspace toolbar for this Tabular View or not.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     * @see #setDisplayingWorkspaceTitleBar(boolean)
     */
	public final boolean isDisplayingWorkspaceTitleBar()
	{
		return spec.isDisplayingWorkspaceTitleBar();
	}


	/**
     * Returns <code>true</code> if opening records is enabled for this Tabular View or not.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     * @see #setOpenRecordEnabled(boolean)
     */
	public final boolean isOpenRecordEnabled()
	{
		return spec.isOpenRecordEnabled();
	}

	/**
     * Request to set a specific sort on the Tabular View.
     *
     * @param nodePath location of the field on which should be based the sort.
     * @param isAscendant <code>true</code> for property asc:true and <code>false</code> for asc:false.
     */
	public final void pushSpecificSortCriteria(Path nodePath,boolean isAscendant)
	{	
		// Delegates to spec.pushSpecificSortCriteria, not to the method addSpecificSortCriteria
		// uses.
		spec.pushSpecificSortCriteria(nodePath,isAscendant);	
	}

    /**
     * Request to remove a specific column from the Tabular View.
     * @param nodePath Path of the column to remove.
     */
	public final void removeSpecificColumn(Path nodePath)
	{
		spec.removeSpecificColumn(nodePath);
	}

	/**
     * Sets <code>true</code> to display or <code>false</code> to bypass the "Actions and services" button for this Tabular View.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setDisplayingWorkspaceActionsAndServicesButton(boolean isDisplayingWorkspaceActionsAndServicesButton)
	{
		spec.setDisplayingWorkspaceActionsAndServicesButton(isDisplayingWorkspaceActionsAndServicesButton);
	}
	
	/**
     * Sets <code>true</code> to display or <code>false</code> to bypass the "Selection" checkbox for this Tabular View.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setDisplayingWorkspaceRecordSelectionCheckBox(boolean isDisplayingWorkspaceRecordSelectionCheckBox)
	{
		spec.setDisplayingWorkspaceRecordSelectionCheckBox(isDisplayingWorkspaceRecordSelectionCheckBox);
	}

	/**
     * Sets <code>true</code> to display or <code>false</code> to bypass the "Advanced sort" button for this Tabular View.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setDisplayingAdvancedSort(boolean setDisplayingAdvancedSort)
	{
		spec.setDisplayingAdvancedSort(setDisplayingAdvancedSort);
	}


	/**
     * Sets <code>true</code> to enable the "Create new record" button for this Tabular View.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     * @see #isDisplayingWorkspaceCreateNewRecordButton()
     */
	public final void setDisplayingWorkspaceCreateNewRecordButton(boolean isDisplayingWorkspaceCreateNewRecordButton)
	{
		spec.setDisplayingWorkspaceCreateNewRecordButton(isDisplayingWorkspaceCreateNewRecordButton);
	}

	/**
     * Getter on the property stating whether or not to display the available views (computed and recommended) in the list of available views for this tabular view.
     *
     * @return <code>true</code> to display the available views (computed and recommended),
     *         <code>false</code> otherwise.
     *
     * @see #setDisplayingCustomViews(boolean)
     */
	public boolean isDisplayingCustomViews()
	{
		return spec.isDisplayingCustomViews();
	}

	/**
	 * Not final and undocumented, unlike most setters; pairs with isDisplayingCustomViews.
	 */
	public void setDisplayingCustomViews(boolean isDisplayingCustomViews)
	{
		spec.setDisplayingCustomViews(isDisplayingCustomViews);
	}

	/**
     * Getter on the property stating whether or not to display the view management actions (create a new perspective/custom view, save currently displayed view) in the view pane / action bar for this tabular view.
     *
     * @return <code>true</code> to display the view management actions,
     *         <code>false</code> otherwise.
     *
     * @see #setDisplayingViewsManagement(boolean)
     */
	public boolean isDisplayingViewsManagement()
	{
		return spec.isDisplayingViewsManagement();
	}

	/**
	 * Not final; pairs with isDisplayingViewsManagement.
	 */
	public void setDisplayingViewsManagement(boolean isDisplayingViewsManagement)
	{
		spec.setDisplayingViewsManagement(isDisplayingViewsManagement);
	}

	/**
     * Activates the display of the title bar for this Tabular View.
     *  
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setDisplayingWorkspaceTitleBar(boolean isDisplayingWorkspaceTitleBar)
	{
		spec.setDisplayingWorkspaceTitleBar(isDisplayingWorkspaceTitleBar);
	}

	/**
     * Enables or disables opening record.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setOpenRecordEnabled(boolean isOpenRecordEnabled)
	{
		spec.setOpenRecordEnabled(isOpenRecordEnabled);
	}


    /**
     * Request to specify a complete column list to be displayed in the tabular view plug-in
     * in place of the default display columns.
	 * 
	 * @param specificColumns List of column paths in simple format.
     */
    public void setSpecificColumns(List<String> specificColumns)
    {
    	spec.setSpecificColumns(specificColumns);
    }


	/**
     * Sets the filter sort criteria.
     *
     * @param specificSortCriteria The sort criteria to set.
     *
     * @see TabularViewCustomizer#customizeTabularView(TabularViewCustomizerContext)
     */
	public final void setSpecificSortCriteria(RequestSortCriteria specificSortCriteria)
	{
		spec.setSpecificSortCriteria(specificSortCriteria);
	}

	/**
     * Request to specify the search filter set for the refresh of the table view.
     * Any error while applying the predicate is logged.
     *
     * @param predicate the new predicate set in the filter panel box and applied to filter records.
     *
     * @see TabularView#getSpecificFilterPredicate()
     */
	public final void setSpecificFilterPredicate(String predicate)
	{
		try
		{
			// The table node is cast to TNode. Any exception from the cast or from the spec is
			// caught below, so this method always returns normally and a rejected predicate shows
			// up only in the log.
			spec.setSpecificFilterPredicate(predicate,(TNode)getTable().getTableNode());
		} catch(Exception e)
		{
			// The customizer key is formatted as moduleName@customizerName so the log line names
			// the customizer that supplied the predicate.
			VM.log.frontEndError("Error during application of predicate filter in view customizer [" + spec.getTabularViewCustomizerKey().format() +  "]",e,session.getUserSession());
		}
	}
	
	/**
     * Request to add a specific adaptation filter to the Tabular View.
     *
     * @param anAdaptationFilter The filter to add.
     */
	public final void addSpecificAdaptationFilter(AdaptationFilter anAdaptationFilter)
	{
		spec.addSpecificAdaptationFilter(anAdaptationFilter);
	}


	/**
	 * Request to specify a particular custom documentation of the table in the tabular view.
	 * @param aLabelDescription The label description bean that specify the custom documentation.
	 */
	protected final void setSpecificTableDocumentation(LabelDescription aLabelDescription)
	{
		spec.setSpecificTableDocumentation(aLabelDescription);
	}

	public void setIsOpeningRecordInPopup(boolean isOpeningRecordInPopup)
	{
		spec.setIsOpeningRecordInPopup(isOpeningRecordInPopup);
	}
	
	protected void setIsRecordInheritanceEnabled(boolean isRecordInheritanceEnabled)
    {
        spec.setRecordInheritanceEnabled(isRecordInheritanceEnabled);
    }
	
	/**
	 * The map is handed to the spec as given; the matching getter reads it back from the spec.
	 */
	protected void setOpeningRecordAdditionalParameters(Map<String, String> additionalParameters)
	{
		spec.setOpeningRecordAdditionalParameters(additionalParameters);
	}
	
	protected Map<String, String> getOpeningRecordAdditionalParameters()
	{
		return spec.getOpeningRecordAdditionalParameters();
	}
	
    public void setFixedColumns(List<String> fixedColumns)
    {
        spec.setFixedColumns(fixedColumns);
    }
	
	/**
	 * Boxed Boolean, so null reaches the spec unchanged.
	 */
	protected void setUsingDataModelOrdering(Boolean usingDataModelOrdering)
	{
		spec.setUsingDataModelOrdering(usingDataModelOrdering);
	}

	/**
	 * The display policy is read only through this getter; nothing else in this class uses it.
	 */
	protected final DisplayPolicy getDisplayPolicy() 
	{
		return displayPolicy;
	}

	/**
	 * Provides to the plugin the toolbar configuration on the table header.
	 * @param toolbarTableTop the toolbar configuration to use
	 */
    protected final void setToolbarTableTop(String toolbarTableTop)
    {
        spec.setToolbarTableTop(toolbarTableTop);
    }
    
	/**
	 * Provides to the plugin the toolbar configuration on the row for contextual actions.
	 * @param toolbarTableRow the toolbar configuration to use
	 */
    protected final void setToolbarTableRow(String toolbarTableRow)
    {
        spec.setToolbarTableRow(toolbarTableRow);
    }
    
	/**
	 * Provides the toolbar at a given location in UI.
	 * 
	 * @param aLocation a {@link ToolbarLocation}
	 * @param aToolbar a {@link Toolbar}
	 */
	public final void setToolbar(ToolbarLocation aLocation, Toolbar aToolbar)
	{
		// Takes a Toolbar object, stored through setProgrammaticToolbar, apart from the string
		// configurations set by setToolbarTableTop and setToolbarTableRow.
		spec.setProgrammaticToolbar(aLocation, aToolbar);
	}

	/**
	 * @return true to display the cog to switch to grid editing
	 */
	protected final boolean isAllowingGridEdit()
	{
		return spec.isAllowingGridEdit();
	}
	
	/**
	 * @param isAllowingGridEdit set to true to display the cog to switch to grid editing
	 */
	protected final void setAllowGridEdit(boolean isAllowingGridEdit)
	{
		spec.setAllowGridEdit(isAllowingGridEdit);
	}

	/**
	 * @return <code>true</code> to not display the items <b>Duplicate</b> and <b>Create new record</b> in the grid editing mode
	 */
	protected final boolean isDisableCreateAndDuplicateInGridEditing()
	{
		return spec.isDisableCreateAndDuplicateInGridEditing();
	}

	/**
	 * @param disableCreateAndDuplicateInGridEditing <code>true</code> to not display the items <b>Duplicate</b> and <b>Create new record</b> in the grid editing mode
	 */
	protected final void setDisableCreateAndDuplicateInGridEditing(boolean disableCreateAndDuplicateInGridEditing)
	{
		spec.setDisableCreateAndDuplicateInGridEditing(disableCreateAndDuplicateInGridEditing);
	}
	/**
	 * Set looked up table page size.
	 * 
	 * @param aPageSize numbers of lines to display before data on next page.
	 */
	public void setPageSize(Integer aPageSize)
	{
		// Boxed Integer, so null is passed to the spec as is.
		spec.setPageSize(aPageSize);
	}

	/**
	 * @param aPagedView paged view to use.
	 */
	public void setPagedView(TablePagedView aPagedView)
	{
		spec.setPagedView(aPagedView);
	}
}
