/*
 * Reads and writes table view preference records kept in a preferences dataset inside the
 * dataspace looked up from the repository at construction. Every read goes through
 * findCurrentPreferencesAdaptation and then findPerspectivesPreferencesTable, and each record
 * found is wrapped in a TableViewPreference through mdpAdapter().initForRead. Records are selected
 * either with CustomViewFilter or with a predicate on table path, schema key and activity built by
 * getPredicateForViewsPrefrencesByUser. Create, update and delete procedures run in a UnitOfWork
 * on the same dataspace. View assignment checks the user's favorite view first, then
 * profile-assigned records in ascending order, and picks the first view the user owns or may read.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
Provide a service to work with the <i>Table Views Preferences</i> table
stored in the preferences dataset.
 */
@EBXInternalAPI
public final class TableViewPreferenceFactory
{

  /**
   * Dataspace that holds the preferences dataset; both the dataset lookups and every UnitOfWork in
   * this class use it.
   */
  private final DspDataspace viewsHome;

  public TableViewPreferenceFactory(CfRepository aRepository)
  {
    viewsHome = aRepository.lookupHome(ViewsHomeSpec.BRANCH);
  }

  /**
   * Find the {@link AdaptationTable} that provides access to all instances of {@link TableViewPreference
   * Perspectives preferences} stored in the Perspectives preferences home.
   * @return
   * 	The perspectives preferences table, or <code>null</code> if not found.
   */
  public AdaptationTable findPerspectivesPreferencesTable()
  {
    // Null when the preferences dataset is absent from viewsHome, which makes this method return
    // null and its callers fall back to null, an empty map or the default key.
    final DstDataset userPreferences = findCurrentPreferencesAdaptation();
    if (userPreferences == null)
    {
      return null;
    }
    return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema()).getAdaptationTable();
  }

  /**
   * The key comes from the single record that matches the dataset name and table path; schemaKey
   * is not read. When there is no unique record, or its perspective id is null, the default key is
   * returned.
   */
  public CustomViewKey getPerspectiveKeyForTable(String schemaKey, AdaptationName anAdaptationName, Path tablePath)
  {
    TableViewPreference perspectivesPreferencesDefinition = this.getTableViewPreferenceForTable(anAdaptationName, tablePath);
    if (perspectivesPreferencesDefinition == null)
    {
      return CustomViewKey.forDefault();
    }
    String perspectiveId = perspectivesPreferencesDefinition.getPerspectiveId();
    if (perspectiveId == null)
    {
      return CustomViewKey.forDefault();
    }
    return CustomViewKey.parse(perspectiveId);
  }

  /**
   * Returns a preference only when exactly one record passes CustomViewFilter, so zero matches and
   * two or more matches both give null.
   */
  public TableViewPreference getTableViewPreferenceForTable(AdaptationName anAdaptationName, Path tablePath)
  {
    AdaptationTable table = this.findPerspectivesPreferencesTable();
    if (table == null)
    {
      return null;
    }

    Request request = table.createRequest();
    request.setSpecificFilter(new CustomViewFilter(anAdaptationName, tablePath));
    request.setOrderByPrimaryKey();

    RequestResult result = request.execute();
    if (!result.isSizeEqual(1))
    {
      // The result is closed on the early-return path here and in the finally block on the normal
      // path.
      result.close();
      return null;
    }

    try
    {
      Adaptation adaptation = result.nextAdaptation();
      TableViewPreference perspectivesPreferencesDefinition = new TableViewPreference();
      perspectivesPreferencesDefinition.mdpAdapter().initForRead(adaptation);
      return perspectivesPreferencesDefinition;
    }
    finally
    {
      result.close();
    }
  }

  /**
   * Builds a map from each record's order value to its preference, so iterating it gives ascending
   * order; anAdaptationName is not read, and a missing table gives an empty map.
   */
  public TreeMap<Integer, TableViewPreference> getTableViewsPreferencesForTable(AdaptationName anAdaptationName,
      String schemaKey, Path tablePath, Activity activity)
  {
    AdaptationTable viewsPreferencesTable = this.findPerspectivesPreferencesTable();
    if (viewsPreferencesTable == null)
    {
      return new TreeMap<>();
    }
    Request request = viewsPreferencesTable.createRequest();
    String predicate = getPredicateForViewsPrefrencesByUser(tablePath, schemaKey, activity);
    request.setXPathFilter(predicate);
    TreeMap<Integer, TableViewPreference> tableViewPreferences = new TreeMap<>();
    try (RequestResult result = request.execute())
    {
      while (true)
      {
        Adaptation adaptation = result.nextAdaptation();
        if (adaptation == null)
        {
          break;
        }
        TableViewPreference perspectivesPreferencesDefinition = new TableViewPreference();
        perspectivesPreferencesDefinition.mdpAdapter().initForRead(adaptation);
        Integer order = perspectivesPreferencesDefinition.getOrder();
        // When an order value is already used, the next free key above it is taken, so orders 1,
        // 1, 2 read in that sequence end up at keys 1, 2 and 3.
        while (tableViewPreferences.containsKey(order))
        {
          order = order + 1;
        }
        tableViewPreferences.put(order, perspectivesPreferencesDefinition);
      }
    }
    return tableViewPreferences;
  }

  public final boolean isRecommendedView(CustomViewKey viewKey, AdaptationName anAdaptationName, String schemaKey,
      Path tablePath, Activity activity)
  {
    TreeMap<Integer, TableViewPreference> tableViewsPreferencesForTable = this
        .getTableViewsPreferencesForTable(anAdaptationName, schemaKey, tablePath, activity);
    if (tableViewsPreferencesForTable == null || tableViewsPreferencesForTable.isEmpty())
    {
      return false;
    }

    // Only the entry at key 1 counts as recommended; if the lowest stored order is 0 or 2, no
    // entry sits at key 1 and the result is false.
    TableViewPreference tableViewPreference = tableViewsPreferencesForTable.get(1);
    if (tableViewPreference == null)
    {
      return false;
    }
    String recommendedViewId = tableViewPreference.getPerspectiveId();
    String aViewId = viewKey.getKey();
    // A record with no perspective id matches only a view key whose getKey() is null.
    if (recommendedViewId == null)
    {
      return aViewId == null;
    }
    else
    {
      if (recommendedViewId.equals(aViewId))
      {
        return true;
      }
      return false;
    }
  }

  /**
   * Builds a filter in the form tablePath="..." and schemaKey="..." followed by an activity
   * clause. The default activity matches records whose activity is null, and any other activity
   * must equal its formatted value.
   */
  private static final String getPredicateForViewsPrefrencesByUser(Path tablePath, String schemaKey,
      Activity activity)
  {

    StringBuilder predicate = new StringBuilder();
    predicate.append(_Preferences_TableViewsPreferences._TablePath.format()).append("=\"").append(tablePath.format())
        .append("\" and ").append(_Preferences_TableViewsPreferences._SchemaKey.format()).append("=\"")
        .append(schemaKey).append("\"");

    if (activity.isDefault())
    {
      predicate.append(" and osd:is-null(").append(_Preferences_TableViewsPreferences._Activity.format()).append(")");
    }
    else
    {
      predicate.append(" and ").append(_Preferences_TableViewsPreferences._Activity.format()).append("=\"")
          .append(activity.format()).append("\"");
    }
    return predicate.toString();
  }

  /**
   * Returns the user's favorite view key if one is set; otherwise the first authorized view among
   * the records assigned to the user's profiles, or the default key if an assigned view id cannot
   * be found, or null if nothing applies.
   */
  public CustomViewKey findViewAssignmentPreferencesForProfile(AdaptationTable aTable,
      Activity anActivity, Session currentSession,
      TableViewFactory tableViewFactory)
  {
    // Before checking for view assignment on activity/profile, check if there is any favorite view that user has set
    UserPreferencesFactory userPreference = this.getUserPreferencesFactory();
    CustomViewKey viewKeyForUser = userPreference.getUserFavoriteViewKey(aTable, anActivity, currentSession.getUserReference());
    if (viewKeyForUser != null) {
      return viewKeyForUser;
    }

    AdaptationTable viewsPreferencesTable = this.findPerspectivesPreferencesTable();
    List<Adaptation> viewsAssignedToUserOrRole = new ArrayList<>();
    Request request = viewsPreferencesTable.createRequest();
    // The schema key is the canonical unique name of the schema that owns the table node.
    String predicate = getPredicateForViewsPrefrencesByUser(aTable.getTablePath(), ((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName(), anActivity);
    request.setXPathFilter(predicate);
    try (RequestResult requestResult = request.execute())
    {
      while (true)
      {
        Adaptation defaultViewRecord = requestResult.nextAdaptation();
        if (defaultViewRecord == null)
        {
          break;
        }
        List<String> profilesList = defaultViewRecord
            .getList(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);

        if (profilesList.isEmpty())
        {
          // If the user's profile list is not defined that adaptation is not considered for
          // calculation.
          continue;
        }

        List<Profile> profiles = new ArrayList<>();
        for (String role : profilesList)
        {
          profiles.add(Profile.parse(role));
        }
        // A record is kept only when the session accepts the profiles parsed from its profile
        // list.
        if (currentSession.isUserInRoles(profiles))
        {
          viewsAssignedToUserOrRole.add(defaultViewRecord);
        }
      }
    }

    if (!viewsAssignedToUserOrRole.isEmpty())
    {
      // Ascending order value, so the record with the lowest order is tried first.
      Collections.sort(viewsAssignedToUserOrRole, new SortByViewAssignmentOrder());
      for (Adaptation defaultView : viewsAssignedToUserOrRole)
      {
        String viewId = defaultView
            .getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);

        // Access check
        TableView customView = tableViewFactory.findCustomViewFromId(viewId);
        // An assigned view id that no longer resolves stops the search at once with the default
        // key, even when later records might resolve.
        if (customView == null)
        {
          return CustomViewKey.forDefault();
        }
        boolean isCurrentUserAuthorized = false;
        // The user is authorized as the view's owner role or through any of its reader roles.
        if (currentSession.isUserInRole(Profile.parse(customView.getOwner())))
        {
          isCurrentUserAuthorized = true;
        }
        {
          if (!isCurrentUserAuthorized)
          {
            for (String role : customView.getReaders())
            {
              Profile aProfile = Profile.parse(role);
              if (currentSession.isUserInRole(aProfile))
              {
                isCurrentUserAuthorized = true;
                break;
              }
            }
          }
        }

        if (!isCurrentUserAuthorized)
        {
          continue;
        }

        return customView.getViewKey();
      }
    }
    // Null rather than the default key when no assigned view applies, so the caller can tell the
    // two outcomes apart.
    return null;
  }

  /**
   * Goes from the preferences dataset to its repository and takes the user preferences factory
   * from the cached resources, so the preferences dataset has to exist here.
   */
  private UserPreferencesFactory getUserPreferencesFactory() {
    DstDataset preference = this.findCurrentPreferencesAdaptation();
    CfRepository rep = preference.getDataspace().getRepository();
    return rep.getFromCacheResourcesOrNull((cr) -> cr.getUserPreferences());
  }

  /**
   * Returns a preference bound for creation in the preferences dataset; it is stored only after
   * saveTableViewPreference runs.
   */
  public TableViewPreference getTableViewPreferenceForCreate(SessionImpl aSessionImpl)
  {
    TableViewPreference perspectivesPreferencesDefinition = new TableViewPreference();
    perspectivesPreferencesDefinition.mdpAdapter().initForCreate(this.findCurrentPreferencesAdaptation().getAdaptation(), true, aSessionImpl);
    return perspectivesPreferencesDefinition;
  }

  public TableViewPreference getTableViewPreferenceForRead(String id)
  {
    AdaptationTable table = this.findPerspectivesPreferencesTable();
    if (table == null)
    {
      return null;
    }
    // The id string is parsed as the record's primary key; a missing table or record gives null.
    Adaptation ada = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(id));
    if (ada == null)
    {
      return null;
    }

    TableViewPreference perspectivesPreferencesDefinition = new TableViewPreference();
    perspectivesPreferencesDefinition.mdpAdapter().initForRead(ada);
    return perspectivesPreferencesDefinition;
  }

  public void saveTableViewPreference(TableViewPreference aPerspective, ExpressionContext aContext)
  {
    String info = "Perspectives preferences: save configuration " + aPerspective.getId();
    AdaptationTable hierarchiesTable = this.findPerspectivesPreferencesTable();
    // The id is turned into a string with "" + id, so an id of 42 looks up the key "42"; if a
    // record exists, the preference is updated, otherwise it is created.
    Adaptation existingPerspectivesPreferences = hierarchiesTable
        .lookupAdaptationByPrimaryKey(PrimaryKey.parseString("" + aPerspective.getId()));
    Procedure procedure;
    if (existingPerspectivesPreferences == null)
    {
      procedure = new MdpCreateRecordEntity(aPerspective);
    }
    else
    {
      procedure = new MdpUpdateRecordEntity(aPerspective);
    }
    OperationException result = UnitOfWork.execute(procedure, info, this.viewsHome);
    if (result != null)
    {
      // A failure is reported as an error message on the expression context rather than thrown.
      aContext.addErrorMessage(UserMessage.createError(result.getLocalizedMessage()));
    }
  }

  /**
   * Deletes the record with the given id; a missing record makes this return without doing
   * anything.
   */
  public void deleteHierarchies(String perspectivePreferencesId)
  {
    String info = "Perspectives preferences: delete configuration " + perspectivePreferencesId;
    TableViewPreference pref = this.getTableViewPreferenceForRead(perspectivePreferencesId);
    if (pref == null)
    {
      return;
    }

    Procedure procedure = new MdpDeleteRecordEntity(pref);
    UnitOfWork.execute(procedure, info, this.viewsHome);
  }

  /**
   * Matches records by dataset reference and table path. A record with no dataset reference or no
   * table path is accepted whatever the arguments are.
   */
  private static final class CustomViewFilter implements AdaptationFilter
  {
    private final Path tablePath;
    private final AdaptationName adaptationName;

    public CustomViewFilter(AdaptationName anAdaptationName, Path tablePath)
    {
      this.adaptationName = anAdaptationName;
      this.tablePath = tablePath;
    }

    @Override
    public boolean accept(Adaptation anAdaptation)
    {
      String instanceRef = anAdaptation
          .getString(_Preferences_TableViewsPreferences._DataSetReference);

      String tablePath = anAdaptation.getString(_Preferences_TableViewsPreferences._TablePath);

      if (instanceRef == null)
      {
        return true;
      }
      if (tablePath == null)
      {
        return true;
      }

      if (!instanceRef.equals(this.adaptationName.getStringName()))
      {
        return false;
      }
      if (!tablePath.equals(this.tablePath.format()))
      {
        return false;
      }
      return true;
    }
  }

  /**
   * Looks up the preferences dataset by its fixed name in viewsHome; may return null.
   */
  DstDataset findCurrentPreferencesAdaptation()
  {
    return this.viewsHome.lookupDataset(ViewsHomeSpec.INSTANCE);
  }

  public AdaptationHome getAdaptationHome()
  {
    return this.viewsHome;
  }

  /**
   * Orders records by ascending order field, computed as the difference of the two order values.
   */
  public static final class SortByViewAssignmentOrder implements Comparator<Adaptation>
  {
    @Override
    public final int compare(Adaptation first, Adaptation second)
    {
      int order1 = first.get_int(_Preferences_TableViewsPreferences._Order);
      int order2 = second.get_int(_Preferences_TableViewsPreferences._Order);
      return order1-order2;
    }
  };
}
