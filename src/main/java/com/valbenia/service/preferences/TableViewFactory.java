/*
 * Reads and writes the view preferences kept in one preferences dataset: custom table views
 * (hierarchical, tile or tabular), view groups and advanced filters, each stored as records in
 * their own table. Every lookup starts from findCurrentPreferencesAdaptation, so when that dataset
 * or one of its tables is absent the finders return null, false, an empty list or an empty
 * Optional instead of querying. Queries either build XPath predicates from encoded literals or
 * attach one of the nested AdaptationFilter classes, which test each record in memory, and each
 * RequestResult is closed in a finally block or by try-with-resources. Writes wrap a create,
 * update or delete procedure in UnitOfWork.execute against the same home; the save methods pick
 * create or update by first looking the record up by its key.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.CustomViewKeyHelper;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

@EBXInternalAPI final
public class TableViewFactory {

	/**
	 * Resolved once at construction; every table lookup and every unit of work in this class goes
	 * through this home, reading whatever preferences dataset it holds at call time.
	 */
	private final AdaptationHome viewsHome;

	/**
	 * @param aRepository the {@link Repository} holding the view preferences.
	 */
	public TableViewFactory(Repository aRepository) {
		this.viewsHome = aRepository.lookupHome(ViewsHomeSpec.BRANCH);
	}

	/**
	 * Deletes a view from the view table.
	 * @param aViewId view to delete
	 */
	public void deleteViews(final CustomViewKey aViewId) {
		String info = "Views preferences: delete view "+aViewId.getName();
		Procedure procedure = null;
		// The key kind picks the wrapper type; all three branches wrap the record that
		// findViewAdaptation finds by primary key in the views table.
		if (aViewId.isHierarchical()) {
			HierarchyDefinition def = findHierarchy(aViewId);
			procedure = new MdpDeleteRecordEntity(def);
		}
		else if (aViewId.isTabular()) {
			TabularViewOnSingleTableDefinition def = findTabularViewOnSingleTableDefinition(aViewId);
			procedure = new MdpDeleteRecordEntity(def);
		} else if (aViewId.isTile()) {
			TileViewDefinition def = findTileViewDefinition(aViewId);
			procedure = new MdpDeleteRecordEntity(def);
		}
		// The delete runs as a single unit of work on the views home; this method returns nothing
		// to the caller about the outcome, unlike the save methods, which report failures through
		// an ExpressionContext.
		UnitOfWork.execute(procedure, info, this.viewsHome);
	}

	/**
	 * Looks the filter up by primary key in the advanced filters table, then deletes it in a unit
	 * of work on the same home used for views.
	 */
	public void deleteTableFilter(CustomViewKey aFilterID) {
		String info = "Filter preferences: delete filter "+aFilterID.getName();
		AdvancedFilterDefinition def = findAdvancedFilter(aFilterID);
		Procedure procedure = new MdpDeleteRecordEntity(def);
		UnitOfWork.execute(procedure, info, this.viewsHome);
	}

	/**
	 * Finds the preferences adaptation.
	 * @return the preference adaptation, or <code>null</code> if it does not exists.
	 */
	public Adaptation findCurrentPreferencesAdaptation() {
		// A null result here makes every private table finder below return null, which is how the
		// public methods arrive at their empty results.
		return this.viewsHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
	}

	/**
	 * Returns the hierarchy definition attached to a {@link CustomViewKey}.
	 * @param hierarchyId view to get
	 * @return the hierarchy, or <code>null</code> if not found
	 */
	public HierarchyDefinition findHierarchy(CustomViewKey hierarchyId) {
		// Non-hierarchical keys are refused before any lookup, so a tabular or tile key yields
		// null even when a record exists under that key.
		if (!hierarchyId.isHierarchical()) {
			return null;
		}
		Adaptation ada = findViewAdaptation(hierarchyId);
		if (ada == null) {
			return null;
		}
		return new HierarchyDefinition(ada);
	}

	/**
	 * Resolves the record by its Id field rather than by primary key, then classifies it with the
	 * Adaptation overload; an unknown id gives a null record and therefore null.
	 */
	public final PersistedTableViewDefinition findTableViewDefinition(String viewId) {
		Adaptation aViewAdaptation = findCustomViewAdaptationFromId(viewId);
		return findTableViewDefinition(aViewAdaptation);
	}

	public PersistedTableViewDefinition findTableViewDefinition(Adaptation aViewAdaptation) {
		PersistedTableViewDefinition result = null;
		if (aViewAdaptation == null) {
			result = null;
		} else {
			// Order of the tests matters: a hierarchical-view value wins over a tile-view value,
			// and a record with neither is treated as tabular, so a record carrying both groups
			// becomes a HierarchyDefinition.
			HierarchicalView hierarchyConfiguration = (HierarchicalView) aViewAdaptation.get(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
			if (hierarchyConfiguration != null) {
				result = new HierarchyDefinition(aViewAdaptation);
			}
			else {
				TileView tileConfiguration = (TileView) aViewAdaptation.get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView);
				if (tileConfiguration != null) {
					result = new TileViewDefinition(aViewAdaptation);
				} else {
					result = new TabularViewOnSingleTableDefinition(aViewAdaptation);
				}
			}
		}
		return result;
	}

	/**
	 * Reads the advanced filters table, not the views table; null when the preferences dataset,
	 * the table or the record is missing.
	 */
	public AdvancedFilterDefinition findAdvancedFilter(CustomViewKey advancedFilterKey) {
		Adaptation ada = findAdvancedFilterAdaptation(advancedFilterKey);
		if (ada == null) {
			return null;
		}
		return new AdvancedFilterDefinition(ada);
	}

	/**
	 * Returns all custom view groups defined within the given dataset's schema.
	 * See {@link #getAllCustomViewGroupsForSchema(SchemaLocation)}.
	 */
	public List<Adaptation> getAllCustomViewGroupsForDataSet(Adaptation aDataSet) {
		// A null dataset gives a new mutable empty list, the same shape as the no-table case in
		// the schema overload.
		if (aDataSet == null) {
			return new ArrayList<>();
		}
		return getAllCustomViewGroupsForSchema(aDataSet.getSchemaLocation());
	}

	/**
	 * Returns all custom view groups defined within a given schema.
	 * 
	 * @param schemaLocation given schema location.
	 * 
	 * @return all view groups defined within the given schema.
	 */
	public List<Adaptation> getAllCustomViewGroupsForSchema(SchemaLocation schemaLocation) {
		if (schemaLocation == null) {
			return new ArrayList<>();
		}
		List<Adaptation> groupsForDataSet = new ArrayList<>();
		AdaptationTable viewGroupsTable = findViewsGroupsPreferencesTable();
		if (viewGroupsTable == null) {
			return groupsForDataSet;
		}
		// Groups are matched on schema key only; the formatted schema location goes through
		// encodeLiteralStringWithDelimiters to become the quoted literal on the right of the
		// equality.
		Request request = viewGroupsTable.createRequest();
		String predicate = ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup._SchemaKey.format() + "="
				+ XPathExpressionHelper.encodeLiteralStringWithDelimiters(schemaLocation.format());
		request.setXPathFilter(predicate);
		RequestResult result = request.execute();
		// Every matching record is collected in the order the request yields them, and the result
		// is closed in finally even if iteration throws.
		try {
			Adaptation a;
			while ((a = result.nextAdaptation()) != null) {
				groupsForDataSet.add(a);
			}
		} finally {
			result.close();
		}
		return groupsForDataSet;
	}

	/**
	 * Returns the view group record (represented as an {@link Adaptation}) matching the given 
	 * schema (given as a {@link SchemaLocation}) and view group name given as a {@link String}.
	 * 
	 * @param schemaLocation schema (given as a {@link SchemaLocation}) to which the 
	 * corresponding view group record belongs to.
	 * @param groupName name of the view group which is currently searched,
	 * 
	 * @return optional containing an adaptation representing the record which corresponds to the 
	 * schema and group name given as parameters or an empty optional if no record is 
	 * found.
	 */
	public Optional<Adaptation> getCustomViewGroup(SchemaLocation schemaLocation, String groupName) {
		Optional<Adaptation> result = Optional.empty();
		// A null schema or an empty group name skips the query entirely and returns the empty
		// Optional.
		if (schemaLocation != null && !StringUtils.isEmpty(groupName)) {
			AdaptationTable viewGroupsTable = findViewsGroupsPreferencesTable();
			if (viewGroupsTable == null) {
				return result;
			}
			// Both conditions must hold: the schema key equals the formatted schema location and
			// the name equals the group name, joined with and.
			String predicate = ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup._SchemaKey.format()
					+ "=" + XPathExpressionHelper.encodeLiteralStringWithDelimiters(schemaLocation.format())
					+ " and "
					+ ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup._Name.format()
					+ "=" + XPathExpressionHelper.encodeLiteralStringWithDelimiters(groupName);
			Request request = viewGroupsTable.createRequest();
			request.setXPathFilter(predicate);
			RequestResult requestResult = request.execute();
			try {
				// If several groups share the same schema and name, findAny may return any one of
				// them, since no order is set on this request.
				result = StreamUtils.of(requestResult).findAny();
			} finally {
				requestResult.close();
			}
		}
		return result;
	}

	public Adaptation findCustomViewAdaptationFromId(String viewId) {
		AdaptationTable table = findViewsPreferencesTable();
		if (table == null) {
			return null;
		}
		// Matches on the Id field, whereas findViewAdaptation uses the primary key derived from a
		// CustomViewKey.
		String predicate = ViewsPreferencesPaths_5_0._Preferences_TableViews._Id.format() + "="
				+ XPathExpressionHelper.encodeLiteralStringWithDelimiters(viewId);
		return table.lookupFirstRecordMatchingPredicate(true, predicate, true);
	}

	public TableView findCustomViewFromId(String viewId) {
		Adaptation viewRecord = findCustomViewAdaptationFromId(viewId);
		if (viewRecord == null) {
			return null;
		}
		// Returns a plain TableView bound to the record through initForRead instead of one of the
		// typed definition classes.
		TableView viewDefinition = new TableView();
		viewDefinition.mdpAdapter().initForRead(viewRecord);
		return viewDefinition;
	}

	public PersistedTableViewDefinition findCustomViewFromPublicationName(ViewPublicationName publicationName) {
		PersistedTableViewDefinition result;
		Adaptation adaptationView = findViewAdaptationFromPublicationName(publicationName);
		if (adaptationView == null) {
			result = null;
		} else {
			// Classification tests different sub-fields than findTableViewDefinition (the
			// hierarchy configuration and the tile localized titles) but keeps the same
			// precedence, with tabular as the fallback.
			Object hierarchyConfiguration = adaptationView.get(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView_Configuration);
			if (hierarchyConfiguration != null) {
				result = new HierarchyDefinition(adaptationView);
			}
			else {
				Object tileConfiguration = adaptationView.get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView_LocalizedTitles);
				if (tileConfiguration != null) {
					result = new TileViewDefinition(adaptationView);
				} else {
					result = new TabularViewOnSingleTableDefinition(adaptationView);
				}
			}
		}
		return result;
	}

	public TabularViewOnSingleTableDefinition findTabularViewOnSingleTableDefinition(CustomViewKey aViewId) {
		Adaptation adaptationView = findViewAdaptation(aViewId);
		if (adaptationView == null) {
			return null;
		}
		return new TabularViewOnSingleTableDefinition(adaptationView);
	}

	public TileViewDefinition findTileViewDefinition(CustomViewKey aViewId) {
		Adaptation adaptationView = findViewAdaptation(aViewId);
		if (adaptationView == null) {
			return null;
		}
		return new TileViewDefinition(adaptationView);
	}

	private Adaptation findViewAdaptationFromPublicationName(ViewPublicationName publicationName) {
		AdaptationTable table = findViewsPreferencesTable();
		if (table == null) {
			return null;
		}
		// The table check runs first, so a null name returns null when no preferences dataset
		// exists and throws IllegalArgumentException otherwise.
		if (publicationName == null) {
			throw new IllegalArgumentException("Publication name should not be null");
		}
		Request request = table.createRequest();
		String predicate = ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName.format() + "="
				+ XPathExpressionHelper.encodeLiteralStringWithDelimiters(publicationName.format());
		request.setXPathFilter(predicate);
		RequestResult result = request.execute();
		try {
			// Only the first matching record is returned; it is read before close runs in finally.
			return result.nextAdaptation();
		} finally {
			result.close();
		}
	}

	public Adaptation findViewAdaptation(CustomViewKey aViewId) {
		AdaptationTable table = findViewsPreferencesTable();
		if (table == null) {
			return null;
		}
		// The primary key is derived from the CustomViewKey by CustomViewKeyHelper.getPrimaryKey;
		// the same derivation is used for advanced filters below.
		return table.lookupAdaptationByPrimaryKey(CustomViewKeyHelper.getPrimaryKey(aViewId));
	}

	private Adaptation findAdvancedFilterAdaptation(CustomViewKey aViewId) {
		AdaptationTable table = findAdvancedFiltersPreferencesTable();
		if (table == null) {
			return null;
		}
		return table.lookupAdaptationByPrimaryKey(CustomViewKeyHelper.getPrimaryKey(aViewId));
	}

	/**
	 * Each of these three table finders re-reads the preferences instance on every call, so no
	 * table reference is held between calls.
	 */
	private AdaptationTable findViewsPreferencesTable() {
		Adaptation userPreferences = findCurrentPreferencesAdaptation();
		if (userPreferences == null) {
			return null;
		}
		return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
	}

	private AdaptationTable findViewsGroupsPreferencesTable() {
		Adaptation userPreferences = findCurrentPreferencesAdaptation();
		if (userPreferences == null) {
			return null;
		}
		return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup.getPathInSchema());
	}

	private AdaptationTable findAdvancedFiltersPreferencesTable() {
		Adaptation userPreferences = findCurrentPreferencesAdaptation();
		if (userPreferences == null) {
			return null;
		}
		return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableFilters.getPathInSchema());
	}

	public List<PersistedTableViewDefinition> getCustomViewsForTable(Path tablePath, String schemaKey, Activity activity, Adaptation rootInstance,
			Adaptation currentInstance, SessionImpl session, boolean ignorePermission) {
		List<PersistedTableViewDefinition> viewsForTable;
		AdaptationTable table = findViewsPreferencesTable();
		if (table != null) {
			Request request = table.createRequest();
			// The filter tests each record in memory for table path, activity, schema key,
			// ownership or readership (unless ignorePermission) and visibility of the target
			// table; survivors come back in primary key order.
			request.setSpecificFilter(new CustomViewsDefinitionTableFilter(tablePath, schemaKey, activity, rootInstance, currentInstance, session, ignorePermission));
			request.setOrderByPrimaryKey();
			RequestResult result = request.execute();
			try {
				viewsForTable = getViewsDefinitionFromRequest(result);
			} finally {
				result.close();
			}
		} else {
			// With no preferences dataset the caller gets an empty list rather than null.
			viewsForTable = new ArrayList<>(0);
		}
		return viewsForTable;
	}

	private List<PersistedTableViewDefinition> getViewsDefinitionFromRequest(RequestResult result) {
		List<PersistedTableViewDefinition> viewsForTable = new ArrayList<>();
		while (true) {
			Adaptation adaptation = result.nextAdaptation();
			if (adaptation == null) {
				break;
			}
			// A non-empty hierarchy expression means hierarchy; otherwise a non-empty first tile
			// title pattern means tile; anything else is tabular.
			if (!StringUtils.isEmpty(adaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView_Configuration_HierarchyExpression))) {
				HierarchyDefinition viewDefinition = new HierarchyDefinition(adaptation);
				viewsForTable.add(viewDefinition);
			} else {
				List<String> titles = adaptation
						.getList(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView_LocalizedTitles_Pattern);
				// Only index 0 is checked, so titles ["", "x"] fall through to a tabular
				// definition, while ["x"] gives a tile definition.
				if ((titles != null) && (!titles.isEmpty()) && (!StringUtils.isEmpty(titles.get(0)))) {
					TileViewDefinition viewDefinition = new TileViewDefinition(adaptation);
					viewsForTable.add(viewDefinition);
				} else {
					TabularViewOnSingleTableDefinition viewDefinition = new TabularViewOnSingleTableDefinition(
							adaptation);
					viewsForTable.add(viewDefinition);
				}
			}
		}
		return viewsForTable;
	}

	public boolean isCustomViewsDefinedForTable(Path tablePath, String schemaKey, //
			Activity activity, Adaptation rootInstance, Adaptation currentInstance, SessionImpl session, boolean ignorePermission) {
		boolean hasViews;
		AdaptationTable table = findViewsPreferencesTable();
		if (table != null) {
			Request request = table.createRequest();
			// Same filter as getCustomViewsForTable, but only isEmpty is asked, so no definition
			// objects are built and no ordering is set.
			request.setSpecificFilter(new CustomViewsDefinitionTableFilter(tablePath, schemaKey, activity, rootInstance, currentInstance, session, ignorePermission));
			RequestResult result = request.execute();
			try {
				hasViews = !result.isEmpty();
			} finally {
				result.close();
			}
		} else {
			hasViews = false;
		}
		return hasViews;
	}

	public List<PersistedTableViewDefinition> getAllPublishedCustomViews() {
		// A null table path makes the predicate below omit the table condition, so published views
		// of every table are returned.
		return getAllPublishedCustomViewsForTable(null);
	}

	public List<PersistedTableViewDefinition> getAllPublishedCustomViewsForTable(Path aTablePath) {
		List<PersistedTableViewDefinition> viewsForTable;
		AdaptationTable table = findViewsPreferencesTable();
		if (table == null) {
			return new ArrayList<>(0);
		}
		Request request = table.createRequest();
		request.setOrderByPrimaryKey();
		// A view counts as published when its publication name is not empty; a non-null table path
		// adds an and-clause on the stored table path, for example published views of one table
		// only.
		String predicate = "osd:is-not-empty(" + ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName.format() + ")";
		if(aTablePath != null) {
			predicate += " and " + ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath.format()+"="
					+ XPathExpressionHelper.encodeLiteralStringWithDelimiters(aTablePath.format());
		}
		request.setXPathFilter(predicate);
		request.setSortCriteria(new RequestSortCriteria().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName));
		RequestResult result = request.execute();
		try {
			viewsForTable = getViewsDefinitionFromRequest(result);
		} finally {
			result.close();
		}
		return viewsForTable;
	}

	public boolean isTabularViewOnSingleTableDefinitionForInstance(String aSchemaKey,
			Adaptation rootInstance, Adaptation currentInstance) {
		AdaptationTable table = findViewsPreferencesTable();
		if(table == null) {
			return false;
		}
		Request request = table.createRequest();
		// Uses the instance-level filter with no table path or activity test, so the answer is
		// whether any record passes the schema key and permission tests for this schema.
		request.setSpecificFilter(new CustomViewsDefinitionInstanceRefFilter(aSchemaKey, rootInstance, currentInstance, null, false));
		try(RequestResult requestResult = request.execute()){
			return !requestResult.isEmpty();
		}
	}

	/**
	 * Create or update is chosen by whether a record already exists under the view's key; an
	 * OperationException returned by the unit of work is turned into an error message on aContext.
	 */
	public void saveTableView(PersistedTableViewDefinition aView, ExpressionContext aContext) {
		String info = "Views preferences: save view "+aView.getViewKey();
		Procedure procedure;
		if (findViewAdaptation(aView.getViewKey()) == null) {
			procedure = new MdpCreateRecordEntity(aView);
		} else {
			procedure = new MdpUpdateRecordEntity(aView);
		}
		OperationException result = UnitOfWork.execute(procedure, info, this.viewsHome);
		if (result != null) {
			aContext.addErrorMessage(UserMessage.createError(result.getLocalizedMessage()));
		}
	}

	/**
	 * Same create-or-update choice as saveTableView, looked up in the advanced filters table by
	 * the perspective key.
	 */
	public void saveTableFilter(AdvancedFilterDefinition aFilter, ExpressionContext aContext) {
		String info = "Views preferences: save filter "+aFilter.getPerspectiveKey();
		Procedure procedure;
		if (findAdvancedFilterAdaptation(aFilter.getPerspectiveKey()) == null) {
			procedure = new MdpCreateRecordEntity(aFilter);
		} else {
			procedure = new MdpUpdateRecordEntity(aFilter);
		}
		OperationException result = UnitOfWork.execute(procedure, info, this.viewsHome);
		if (result != null) {
			aContext.addErrorMessage(UserMessage.createError(result.getLocalizedMessage()));
		}
	}
	
	public HierarchyDefinition getHierarchyDefinitionForCreate(Session aSession) {
		// Binds a new hierarchy to the current preferences dataset for creation and gives it a
		// fresh id from UUID.createWithRandomRepositoryId.
		HierarchyDefinition aHierarchyDefinition = new HierarchyDefinition();
		aHierarchyDefinition.mdpAdapter().initForCreate(findCurrentPreferencesAdaptation(), true, aSession);
		aHierarchyDefinition.setId(UUID.createWithRandomRepositoryId().format());
		return aHierarchyDefinition;
	}
	
	
	public TabularViewOnSingleTableDefinition getTabularViewOnSingleTableDefinitionForCreate(SessionImpl aSessionImpl) {
		
		TabularViewOnSingleTableDefinition aDefinition = new TabularViewOnSingleTableDefinition();
		aDefinition.mdpAdapter().initForCreate(findCurrentPreferencesAdaptation(), true, aSessionImpl);
		aDefinition.setId(UUID.createWithRandomRepositoryId().format());
		
		return aDefinition;
	}
	
	public TileViewDefinition getTileViewDefinitionForCreate(SessionImpl aSessionImpl) {
		
		TileViewDefinition aDefinition = new TileViewDefinition();
		aDefinition.mdpAdapter().initForCreate(findCurrentPreferencesAdaptation(), true, aSessionImpl);
		aDefinition.setId(UUID.createWithRandomRepositoryId().format());
		// Tile definitions also get the TILE presentation mode, which none of the other creation
		// helpers set.
		aDefinition.setPresentationMode(ViewPresentationMode.TILE);
		
		return aDefinition;
	}
	

	public HierarchyDefinition getHierarchyDefinitionForDefault(SessionImpl aSession) {
		HierarchyDefinition hierarchyDefinition = new HierarchyDefinition();
		hierarchyDefinition.mdpAdapter().initForCreate(findCurrentPreferencesAdaptation(), true, aSession);
		// Unlike getHierarchyDefinitionForCreate, the id is cleared to null instead of being
		// generated.
		hierarchyDefinition.setId(null);
		return hierarchyDefinition;
	}
	
	public AdvancedFilterDefinition getAdvancedFilterDefinitionForCreate(SessionImpl aSessionImpl) {
		AdvancedFilterDefinition aDefinition = new AdvancedFilterDefinition();
		aDefinition.mdpAdapter().initForCreate(findCurrentPreferencesAdaptation(), true, aSessionImpl);
		aDefinition.setId(UUID.createWithRandomRepositoryId().format());
		return aDefinition;
	}

	public List<AdvancedFilterDefinition> getAdvancedFilterDefinitionsForTable(Path tablePath, String schemaKey, Adaptation instance, SessionImpl session) {
		AdaptationTable table = findAdvancedFiltersPreferencesTable();
		if(table==null) {
			return new ArrayList<>(0);
		}
		Request request = table.createRequest();
		// Records are tested in memory by AdvancedFilterDefinitionTableFilter and come back in
		// primary key order; each survivor is wrapped as an AdvancedFilterDefinition.
		request.setSpecificFilter(new AdvancedFilterDefinitionTableFilter(tablePath, schemaKey, instance, session));
		request.setOrderByPrimaryKey();
		RequestResult result = request.execute();
		List<AdvancedFilterDefinition> filtersForTable = new ArrayList<>();
		try {
			while (true) {
				Adaptation adaptation = result.nextAdaptation();
				if(adaptation==null) {
					break;
				}
				AdvancedFilterDefinition viewDefinition = new AdvancedFilterDefinition(adaptation);
				filtersForTable.add(viewDefinition);
			}
		} finally {
			result.close();
		}
		return filtersForTable;
	}

	/**************  HANDY HELPERS to find views for the table  ******************/
	private static class CustomViewsDefinitionInstanceRefFilter
	implements AdaptationFilter {

		private final String schemaKey;
		private final Adaptation rootInstance;
		private final SessionImpl session;
		/**
		 * When true, the owner and readers test is skipped, but the target-table visibility test
		 * still runs.
		 */
		private boolean ignorePermission = false;

		public CustomViewsDefinitionInstanceRefFilter(String aSchemaKey, Adaptation rootInstance, Adaptation currentInstance, SessionImpl session, boolean ignorePermission) {
			this.schemaKey = aSchemaKey;
			this.rootInstance = rootInstance;
			this.session = session;
			this.ignorePermission = ignorePermission;
		}

		/**
		 * Rejects in turn records with an empty or different schema key, then (unless permissions
		 * are ignored) records the session user neither owns nor reads, then records whose table
		 * path does not resolve in rootInstance or whose table is hidden for the session.
		 */
		@Override
		public boolean accept(Adaptation anAdaptation) {
			String schemaKey = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
			if (StringUtils.isEmpty(schemaKey)) {
				return false;
			}
			if (!schemaKey.equals(this.schemaKey)) {
				return false;
			}
			if (!this.ignorePermission) {
				boolean hasPermission = hasPermission(anAdaptation);
				if (!hasPermission) {
					return false;
				}
			}
			// In the table subclass the stored path has already been checked non-null and matched
			// before super.accept reaches this line.
			Path tablePath = Path.parse(anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath));
			AdaptationTable targetTable = this.rootInstance.getTable(tablePath);
			if (targetTable == null) {
				return false;
			}
			// Visibility is judged on the real table in rootInstance, so a view on a table hidden
			// from the user is dropped even when the user owns the view.
			AcfTablePermissions tablePermissions = this.session.getPermissionsManager().getTablePermissions(targetTable);
			return !tablePermissions.access().isHidden();
		}

		/**
		 * The owner is tried first; the readers list is read only when the owner does not match
		 * the session.
		 */
		private boolean hasPermission(Adaptation anAdaptation) {
			String owner = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
			if (isViewForUser(owner)) {
				return true;
			}
			List<String> readers = anAdaptation.getList(ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
			return isViewReader(readers);
		}

		private boolean isViewForUser(String owner) {
			if (owner == null) {
				return false;
			}
			// Each stored owner or reader string is parsed as a Profile and tested with
			// isUserInRole on the session; a null string is rejected before parsing.
			Profile ownerProfile = Profile.parse(owner);
			return this.session.isUserInRole(ownerProfile);
		}

		private boolean isViewReader(List<String> readers) {
			if (readers == null) {
				return false;
			}
			// Stops at the first reader whose profile matches; an empty list gives false.
			Iterator<String> iter = readers.iterator();
			while (iter.hasNext()) {
				String reader = iter.next();
				if (isViewForUser(reader)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Puts table path and activity tests in front of the inherited schema, permission and
	 * visibility tests, so records for other tables or activities are rejected before any table
	 * lookup in the instance.
	 */
	private static final class CustomViewsDefinitionTableFilter
	extends TableViewFactory.CustomViewsDefinitionInstanceRefFilter {
		private final Path tablePath;
		private final Activity activity;

		public CustomViewsDefinitionTableFilter(Path tablePath, String schemaKey, Activity activity, Adaptation rootInstance, Adaptation currentInstance, SessionImpl session, boolean ignorePermission) {
			super(schemaKey, rootInstance, currentInstance, session, ignorePermission);
			this.tablePath = tablePath;
			this.activity = activity;
		}

		@Override
		public boolean accept(Adaptation anAdaptation) {
			String adaptationTablePathAsString = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
			if (adaptationTablePathAsString == null) {
				return false;
			}
			Path adaptationTablePath = Path.parse(adaptationTablePathAsString);
			if (!this.tablePath.equals(adaptationTablePath)) {
				return false;
			}
			String adaptationActivity = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
			// A record with no stored activity is treated as belonging to the default activity, so
			// it matches only when this.activity formats the same as Activity.getDefault().
			if (StringUtils.isEmpty(adaptationActivity)) {
				adaptationActivity = Activity.getDefault().format();
			}
			if(!this.activity.format().equals(adaptationActivity)) {
				return false;
			}
			return super.accept(anAdaptation);
		}
	}

	/**
	 * Runs the inherited schema, owner and visibility tests first, then requires a predicate value
	 * and a stored table path equal to this.tablePath.
	 */
	private static final class AdvancedFilterDefinitionTableFilter
	extends TableViewFactory.AdvancedFilterDefinitionInstanceRefFilter
	{
		private final Path tablePath;

		public AdvancedFilterDefinitionTableFilter(Path tablePath, String schemaKey, Adaptation instance, SessionImpl session) {
			super(schemaKey, instance, session);
			this.tablePath = tablePath;
		}

		@Override
		public boolean accept(Adaptation anAdaptation) {
			boolean instanceAccept = super.accept(anAdaptation);
			if(!instanceAccept) {
				return false;
			}
			// A filter record with no predicate value is rejected.
			if(anAdaptation.get(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Predicate)==null) {
				return false;
			}
			String owner = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Owner);
			if(!isViewForUser(owner)) {
				return false;
			}
			String adaptationTablePathAsString = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._TablePath);
			if (adaptationTablePathAsString == null) {
				return false;
			}
			Path adaptationTablePath = Path.parse(adaptationTablePathAsString);
			// Path equality decides the match, so a filter saved for another table of the same
			// schema is excluded.
			if (this.tablePath.equals(adaptationTablePath)) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Tests advanced filter records for schema key, ownership by the session user and visibility
	 * of the target table in the given instance; unlike the view filter there is no readers list
	 * and no way to skip the owner test.
	 */
	private static  class AdvancedFilterDefinitionInstanceRefFilter
	implements AdaptationFilter {

		private final String schemaKey;
		private final Adaptation instance;
		protected final SessionImpl session;

		public AdvancedFilterDefinitionInstanceRefFilter(String aSchemaKey, Adaptation instance, SessionImpl session) {
			this.schemaKey = aSchemaKey;
			this.instance = instance;
			this.session = session;
		}

		@Override
		public boolean accept(Adaptation anAdaptation) {
			String schemaKey = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._SchemaKey);
			if (StringUtils.isEmpty(schemaKey)) {
				return false;
			}
			if (!schemaKey.equals(this.schemaKey)) {
				return false;
			}
			String owner = anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._Owner);
			if(!isViewForUser(owner)) {
				return false;
			}
			Path tablePath = Path.parse(anAdaptation.getString(ViewsPreferencesPaths_5_0._Preferences_TableFilters._TablePath));
			AdaptationTable targetTable = null;
			// A PathAccessException from getTable leaves targetTable null, so the record is
			// rejected just as if the table did not exist.
			try {
				targetTable = this.instance.getTable(tablePath);
			} catch (PathAccessException e) {
				// table is not accessible 
			}
			if (targetTable == null) {
				return false;
			}
			AcfTablePermissions tablePermissions = this.session.getPermissionsManager().getTablePermissions(targetTable);
			return !tablePermissions.access().isHidden();
		}

		/**
		 * Protected and final so the table subclass reuses this owner test as is; a null owner
		 * always fails.
		 */
		protected final boolean isViewForUser(String owner) {
			if (owner == null) {
				return false;
			}
			Profile ownerProfile = Profile.parse(owner);
			return this.session.isUserInRole(ownerProfile);
		}
	}

	/**************  END OF HANDY HELPERS to find views for the table  ******************/

}
