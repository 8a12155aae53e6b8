package com.valbenia.ui.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TablePagedView;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaToolbarHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.service.preferences.ViewPresentationMode;
import com.valbenia.ui.UIVirtualColumn;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;
import com.valbenia.ui.toolbar.internal.ToolbarBridge;
import com.valbenia.ui.toolbar.internal.ToolbarImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Internal class used to hold the UI customization applied by external addon on the
 * TabularView.<br>
 *
 * Holds the customizable properties.<br>
 */
@EBXInternalAPI
public final class TabularViewCustomizationSpec
{

  private final TabularViewCustomizerKey  tabularViewCustomizerKey;

  // all customizable properties
  private boolean                         isDisplayingWorkspaceTitleBar                 = true;
  /**
   * Every flag except popup opening starts true, so a spec nobody customizes keeps the standard
   * view.
   */
  private boolean                         isDisplayingWorkspaceActionsButton            = true;
  private boolean                         isDisplayingWorkspaceServicesButton           = true;
  private boolean                         isDisplayingWorkspaceRecordSelection          = true;
  private boolean                         isDisplayingAdvancedSort                      = true;
  private boolean                         isDisplayingCustomViews                       = true;
  private boolean                         isDisplayingViewsManagement                   = true;
  private boolean                         isDisplayingWorkspaceCreateNewRecordButton    = true;
  private boolean                         isRecordInheritanceEnabled                    = true;
  private boolean                         isOpenRecordEnabled                           = true;
  private boolean                         isOpeningRecordInPopup                        = false;
  /**
   * Stays null until setOpeningRecordAdditionalParameters is called, and the getter returns it as
   * is.
   */
  private Map<String, String>             additionalParameters;

  private UIForm                          specificRecordForm                            = null;

  /**
   * Always set by the constructor. Column, sort, filter, documentation, grid and toolbar-name
   * setters all write into this view rather than into fields of the spec.
   */
  private final TabularViewOnSingleTableDefinition buildedCustomView;
  private final List<UIVirtualColumn>     additionalVirtualColumns                      = new ArrayList<>();
  private final Set<AdaptationFilter>     specificAdaptationFilters                     = new HashSet<>();
  /**
   * Holds at most one toolbar per location, and a later put replaces the earlier one.
   */
  private final Map<ToolbarLocation, Toolbar> programmaticToolbar                          = new HashMap<>();
  private final AdaptationTable           aTable;

  /**
   * pageSize and pagedView exclude each other: each setter nulls the other, so at most one is
   * non-null.
   */
  private Integer                         pageSize                                      = null;
  private TablePagedView                  pagedView                                     = null;

  /**
   * Builds the spec from a copy of the applied custom view if any, otherwise from a default
   * tabular view on the given table.
   */
  protected TabularViewCustomizationSpec(
      TabularViewCustomizerKey tabularViewCustomizerKey,
      AdaptationTable aTable,
      RequestSortCriteria appliedSortCriteria,
      TabularViewOnSingleTableDefinition appliedCustomView,
      Repository aRepository,
      SessionImpl aSession)
  {
    // init customizable values
    this.tabularViewCustomizerKey = tabularViewCustomizerKey;
    this.aTable = aTable;

    // Work on a copy of the applied custom view.
    if (appliedCustomView != null)
    {
      buildedCustomView = appliedCustomView.getCopy(aRepository, aSession);
    }
    else
    {
      final TableViewFactory tableViewFactory =
          new TableViewFactory(aRepository);
      final Adaptation currentInstance = aTable.getContainerAdaptation();
      buildedCustomView = tableViewFactory
          .getTabularViewOnSingleTableDefinitionForCreate(aSession);
      buildedCustomView.setId(null);
      buildedCustomView
          .setSchemaKey(((TNode) currentInstance.getSchemaNode()).getSchema().getCanonicalUniqueName());
      // The default view's owner and only reader are both Profile.EVERYONE.
      buildedCustomView.setOwner(Profile.EVERYONE);
      final List<Profile> readers = new ArrayList<>();
      readers.add(Profile.EVERYONE);
      buildedCustomView.setReaders(readers);
      buildedCustomView.setPresentationMode(ViewPresentationMode.TABULAR);
      buildedCustomView.setTablePath(aTable.getTableNode().getPathInAdaptation());

      final TNode tableOccurrenceRootNode = (TNode) aTable.getTableOccurrenceRootNode();
      // Primary key fields become the fixed columns in key order, so a two-field key gives two
      // fixed columns as formatted paths.
      final Path[] primaryKeySpec = aTable.getPrimaryKeySpec();
      final List<String> pkList = new ArrayList<>();
      for (int i = 0; i < primaryKeySpec.length; i++)
      {
        pkList.add(primaryKeySpec[i].format());
      }
      buildedCustomView.setFixedColumns(pkList);
      buildedCustomView.setTableFieldsPath(TabularViewCustomizerHelper
          .initSelectedColumnDefault(tableOccurrenceRootNode));
      // Only a default view takes appliedSortCriteria. When a custom view is applied, this
      // argument is ignored and the view keeps its own sort.
      if (appliedSortCriteria != null)
      {
        buildedCustomView.setRequestSortCriteria(appliedSortCriteria);
      }
    }
  }

  /**
   * Add the given as a custom column.<br>
   *
   * @param aNodePath the absolute path, starting at the record's root, of the value to display.
   */
  protected void addSpecificColumn(Path aNodePath)
  {
    // Relative paths throw before the column list is touched.
    if (aNodePath.isRelative())
    {
      throw new IllegalArgumentException("Given path must be absolute and stating at record's root.");
    }
    // Changes the view's raw field path list in place.
    buildedCustomView.getRawFieldsPaths().add(aNodePath.format());
  }

  /**
   * Add a criteria to the base one by concatenating it.
   *
   * @param nodePath the path to the element used to sort
   * @param isAscendant true if this sort criteria is ascendant, false to specify it to be
   *          descendant
   */
  protected void addSpecificSortCriteria(Path nodePath, boolean isAscendant)
  {
    // Appends after the existing criteria, so the new one only breaks ties.
    // pushSpecificSortCriteria puts it first instead.
    this.buildedCustomView.addSpecificSortCriteria(nodePath, isAscendant);
  }

  /**
   * Return the underlying built TableViewDefinition. It must be considered as read-only.
   */
  public final TabularViewOnSingleTableDefinition getBuildedCustomView()
  {
    return buildedCustomView;
  }

  /**
   * Returns the list of specific column (as a string xPath).
   */
  protected List<String> getSpecificColumns()
  {
    // Returns a new list, so callers cannot change the view's columns through it.
    final List<String> columnList = new ArrayList<>();
    columnList.addAll(buildedCustomView.getRawFieldsPaths());
    return columnList;
  }

  /**
   * Returns the specific sort criteria.
   */
  protected RequestSortCriteria getSpecificSortCriteria()
  {
    return this.buildedCustomView.getRequestSortCriteria();
  }

  /**
   * @return the tabularViewCustomizerKey
   */
  protected TabularViewCustomizerKey getTabularViewCustomizerKey()
  {
    return tabularViewCustomizerKey;
  }

  /**
   * Convenience method.<br>
   * Return <i>true</i> if actions button + services button + recordSelection are displayed,
   * <i>false</i> otherwise.<br>
   */
  public final boolean isDisplayingActionsAndServicesButton()
  {
    // True only when all three flags are set. After hideServicesButKeepSelection this is false
    // even though selection stays visible.
    return isDisplayingActionsButton() && isDisplayingServicesButton() && isDisplayingRecordSelection();
  }

  /**
   * Return <i>true</i> if the selection checkBox is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingRecordSelection()
  {
    return isDisplayingWorkspaceRecordSelection;
  }

  /**
   * Return <i>true</i> if the advanced sort is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingAdvancedSort()
  {
    return isDisplayingAdvancedSort;
  }

  /**
   * Return <i>true</i> if the actions button is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingActionsButton()
  {
    return isDisplayingWorkspaceActionsButton;
  }

  /**
   * Return <i>true</i> if the services button is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingServicesButton()
  {
    return isDisplayingWorkspaceServicesButton;
  }

  /**
   * Return <i>true</i> if the create a new record button is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingWorkspaceCreateNewRecordButton()
  {
    return isDisplayingWorkspaceCreateNewRecordButton;
  }

  /**
   * Return <i>true</i> if the title bar is displayed, <i>false</i> otherwise.
   */
  public final boolean isDisplayingWorkspaceTitleBar()
  {
    return isDisplayingWorkspaceTitleBar;
  }

  public final boolean isOpenRecordEnabled()
  {
    return isOpenRecordEnabled;
  }

  public final boolean isRecordInheritanceEnabled()
  {
    return isRecordInheritanceEnabled;
  }

  /**
   * Add a criteria to the base one by pushing it in head
   *
   * @param nodePath the path to the element used to sort
   * @param isAscendant true if this sort criteria is ascendant, false to specify it to be
   *          descendant
   */
  protected void pushSpecificSortCriteria(Path nodePath, boolean isAscendant)
  {
    // The new criterion goes ahead of the existing ones and becomes the primary sort key.
    this.buildedCustomView.pushSpecificSortCriteria(nodePath, isAscendant);
  }

  /**
   * Remove the given column from the columns displayed.<br>
   *
   * @param aNodePath the absolute path, starting at the record's root, of the column to remove.
   */
  protected void removeSpecificColumn(Path aNodePath)
  {
    // Relative paths throw here too, before anything is removed.
    if (aNodePath.isRelative())
    {
      throw new IllegalArgumentException("Given path must be absolute and stating at record's root.");
    }
    // Removing a path that is not in the list leaves the list unchanged.
    buildedCustomView.getRawFieldsPaths().remove(aNodePath.format());
  }

  /**
   * Active/Desactive the action &amp; services button and the records selection
   */
  protected final void setDisplayingWorkspaceActionsAndServicesButton(
      boolean isDisplayingWorkspaceActionsAndServicesButton)
  {
    // A single switch drives all three flags, including record selection. Use
    // hideServicesButKeepSelection to hide the buttons while keeping selection.
    this.isDisplayingWorkspaceActionsButton = isDisplayingWorkspaceActionsAndServicesButton;
    this.isDisplayingWorkspaceServicesButton = isDisplayingWorkspaceActionsAndServicesButton;
    this.isDisplayingWorkspaceRecordSelection = isDisplayingWorkspaceActionsAndServicesButton;
  }

  /**
   * Hides the action &amp; services button but keeps the records selection visible
   */
  protected final void hideServicesButKeepSelection()
  {
    this.isDisplayingWorkspaceActionsButton = false;
    this.isDisplayingWorkspaceServicesButton = false;
    // Forces selection on, even if it was turned off earlier.
    this.isDisplayingWorkspaceRecordSelection = true;
  }

  /**
   * Hides the services button
   */
  protected final void hideServices()
  {
    // The actions button and record selection are left as they are.
    this.isDisplayingWorkspaceServicesButton = false;
  }

  /**
   * Set the boolean for the records selection CheckBox displaying
   */
  protected final void setDisplayingWorkspaceRecordSelectionCheckBox(
      boolean isDisplayingWorkspaceRecordSelectionCheckBox)
  {
    this.isDisplayingWorkspaceRecordSelection = isDisplayingWorkspaceRecordSelectionCheckBox;
  }

  /**
   * Set if the advanced sort will be displayed in the view
   */
  protected final void setDisplayingAdvancedSort(boolean setDisplayingAdvancedSort)
  {
    this.isDisplayingAdvancedSort = setDisplayingAdvancedSort;
  }

  /**
   * Set the boolean for the create a new record button.
   */
  protected final void setDisplayingWorkspaceCreateNewRecordButton(
      boolean isDisplayingWorkspaceCreateNewRecordButton)
  {
    this.isDisplayingWorkspaceCreateNewRecordButton = isDisplayingWorkspaceCreateNewRecordButton;
  }

  /**
   * Set the boolean for the title bar.
   */
  protected final void setDisplayingWorkspaceTitleBar(boolean isDisplayingWorkspaceTitleBar)
  {
    this.isDisplayingWorkspaceTitleBar = isDisplayingWorkspaceTitleBar;
  }

  /**
   * @param isOpenRecordEnabled the isOpenRecordEnabled to set
   */
  protected final void setOpenRecordEnabled(boolean isOpenRecordEnabled)
  {
    this.isOpenRecordEnabled = isOpenRecordEnabled;
  }

  /**
   * @param isRecordInheritanceEnabled the isRecordInheritanceEnabled to set
   */
  protected final void setRecordInheritanceEnabled(boolean isRecordInheritanceEnabled)
  {
    this.isRecordInheritanceEnabled = isRecordInheritanceEnabled;
  }

  /**
   * Set the list of columns to display.
   */
  protected void setSpecificColumns(List<String> specificColumns)
  {
    this.buildedCustomView.setTableFieldsPath(specificColumns);
  }

  /**
   * Set the sort criteria.
   */
  protected void setSpecificSortCriteria(RequestSortCriteria specificSortCriteria)
  {
    this.buildedCustomView.setRequestSortCriteria(specificSortCriteria);
  }

  /**
   * Set the specific filter predicate.
   */
  protected void setSpecificFilterPredicate(String predicate, TNode tableNode)
  {

    XPsPredicateSpec predicateSpec = null;
    // A null or empty predicate stores a null spec, which clears any previous filter predicate.
    if (!StringUtils.isEmpty(predicate))
    {
      // The predicate is parsed against the given table node.
      predicateSpec = XPathPredicateFactory.buildPredicateSpec(predicate, tableNode);
    }
    buildedCustomView.setPredicateSpec(predicateSpec);
  }

  /**
   * Add a specific adaptation filter.
   */
  protected void addSpecificAdaptationFilter(AdaptationFilter anAdaptationFilter)
  {
    // Kept in a HashSet, so adding a filter equal to one already present does nothing.
    specificAdaptationFilters.add(anAdaptationFilter);
  }

  /**
   * Returns the set of specific adaptation filter.
   */
  public Set<AdaptationFilter> getSpecificAdaptationFilters()
  {
    // Returns the live set, so changes made by the caller go straight into the spec.
    return specificAdaptationFilters;
  }

  /**
   * Returns the specific filter predicate.
   */
  protected String getSpecificFilterPredicate(DstDataset currentInstance)
  {

    final XPsPredicateSpec predicateSpec = buildedCustomView.getPredicateSpec(currentInstance);
    if (predicateSpec == null)
    {
      // No predicate is defined for this dataset.
      return null;
    }
    try
    {
      return XPsPredicateSpec.serialize(predicateSpec);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Returned the specific defined record form, or <i>null</i> if none defined.
   */
  public final UIForm getSpecificRecordForm()
  {
    return specificRecordForm;
  }

  /**
   * Add a fixed virtual column to the bottom of a specific list.
   */
  public boolean addFixedVirtualColumn(UIVirtualColumn aVirtualColumn)
  {
    // Columns keep insertion order, and ArrayList.add always returns true.
    return additionalVirtualColumns.add(aVirtualColumn);
  }

  /**
   * Returns the virtual columns that have been added to the specific view.
   */
  public List<UIVirtualColumn> getAdditionalVirtualColumns()
  {
    // Returns the live list, not a copy.
    return additionalVirtualColumns;
  }

  /**
   * Define a specific form to display the edited record.
   */
  public final void setSpecificRecordForm(UIForm specificRecordForm)
  {
    this.specificRecordForm = specificRecordForm;
  }

  /**
   * Defines the custom documentation of the table view.
   *
   * @param aLabelDescription the description to display
   */
  protected final void setSpecificTableDocumentation(LabelDescription aLabelDescription)
  {
    this.buildedCustomView.setDocumentation(aLabelDescription);
  }

  protected void setIsOpeningRecordInPopup(boolean isOpeningRecordInPopup)
  {
    this.isOpeningRecordInPopup = isOpeningRecordInPopup;
  }

  protected boolean isOpeningRecordInPopup()
  {
    return this.isOpeningRecordInPopup;
  }

  protected void setOpeningRecordAdditionalParameters(Map<String, String> additionalParameters)
  {
    this.additionalParameters = additionalParameters;
  }

  protected Map<String, String> getOpeningRecordAdditionalParameters()
  {
    return this.additionalParameters;
  }

  /**
   * Set the list of fixed columns
   */
  protected void setFixedColumns(List<String> fixedColumns)
  {
    this.buildedCustomView.setFixedColumns(fixedColumns);
  }

  /**
   * Set the usingDataModelOrdering to the specified value
   */
  protected void setUsingDataModelOrdering(Boolean usingDataModelOrdering)
  {
    this.buildedCustomView.setUsingDataModelOrdering(usingDataModelOrdering);
  }

  public boolean isDisplayingCustomViews()
  {
    return isDisplayingCustomViews;
  }

  public void setDisplayingCustomViews(boolean isDisplayingCustomViews)
  {
    this.isDisplayingCustomViews = isDisplayingCustomViews;
  }

  public boolean isDisplayingViewsManagement()
  {
    return isDisplayingViewsManagement;
  }

  public void setDisplayingViewsManagement(boolean isDisplayingViewsManagement)
  {
    this.isDisplayingViewsManagement = isDisplayingViewsManagement;
  }

  public void setToolbarTableTop(String toolbarTableTop)
  {
    buildedCustomView.setToolbarTableTop(toolbarTableTop);
  }

  public void setToolbarTableRow(String toolbarTableRow)
  {
    buildedCustomView.setToolbarTableRow(toolbarTableRow);
  }

  public void setProgrammaticToolbar(ToolbarLocation aLocation, Toolbar aToolbar)
  {
    // The check runs before anything changes, so a rejected toolbar leaves the view's toolbar
    // names as they were.
    if (!ToolbarBridge.isValidForLocation(aToolbar, aLocation))
    {
      throw new IllegalStateException("Given toolbar has not been defined for given location");
    }
    // For row and top locations the toolbar named in the view is cleared, so the programmatic one
    // takes its place. Other locations only store the toolbar.
    switch (aLocation)
    {
      case TABLE_VIEW_ROW:
      {
        buildedCustomView.setToolbarTableRow(null);
        break;
      }
      case TABLE_VIEW_TOP:
      {
        buildedCustomView.setToolbarTableTop(null);
        break;
      }
      default:
    }
    programmaticToolbar.put(aLocation, aToolbar);
  }

  public Toolbar getProgrammaticToolbar(ToolbarLocation aLocation)
  {
    // Null when no toolbar was set for this location.
    return programmaticToolbar.get(aLocation);
  }

  public Toolbar getToolbarTableRow()
  {
    final SchemaToolbarHolder toolbarHolder = ((TNode) aTable.getTableNode()).getSchema()
        .getToolbarHolder();
    final String row = buildedCustomView.getToolbarTableRow();
    // Returns null when the view names no row toolbar.
    if (StringUtils.isEmpty(row))
    {
      return null;
    }
    // The toolbar is looked up by name in the table's schema, and each call returns a new
    // ToolbarImpl over getCopy.
    final CtbBeanToolbar toolbar = toolbarHolder.lookupToolBar(row);
    return new ToolbarImpl((CtbBeanToolbar) toolbar.getCopy());
  }

  public Toolbar getToolbarTableTop()
  {
    final SchemaToolbarHolder toolbarHolder = ((TNode) aTable.getTableNode()).getSchema()
        .getToolbarHolder();
    final String top = buildedCustomView.getToolbarTableTop();
    // Returns null when the view names no top toolbar.
    if (StringUtils.isEmpty(top))
    {
      return null;
    }
    final CtbBeanToolbar toolbar = toolbarHolder.lookupToolBar(top);
    return new ToolbarImpl((CtbBeanToolbar) toolbar.getCopy());
  }

  public boolean isAllowingGridEdit()
  {
    return buildedCustomView.isAllowGridEditing();
  }

  public void setAllowGridEdit(boolean isAllowingGridEdit)
  {
    buildedCustomView.setAllowGridEditing(isAllowingGridEdit);
  }

  public boolean isDisableCreateAndDuplicateInGridEditing()
  {
    return buildedCustomView.isDisableCreateAndDuplicateInGridEditing();
  }

  public void setDisableCreateAndDuplicateInGridEditing(boolean disableCreateAndDuplicateInGridEditing)
  {
    buildedCustomView.setDisableCreateAndDuplicateInGridEditing(disableCreateAndDuplicateInGridEditing);
  }

  public void setPageSize(Integer aPageSize)
  {
    this.pageSize = aPageSize;
    // Clears any paged view set earlier, because only one of the two is kept.
    this.pagedView = null;
  }

  public Integer getPageSize()
  {
    return pageSize;
  }

  public void setPagedView(TablePagedView aPagedView)
  {
    this.pagedView = aPagedView;
    // Clears any page size set earlier, because only one of the two is kept.
    this.pageSize = null;
  }

  public TablePagedView getPagedView()
  {
    return pagedView;
  }
}
