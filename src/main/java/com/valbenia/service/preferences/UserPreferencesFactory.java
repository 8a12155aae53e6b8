/*
 * Reads and writes per-user preferences stored as records in the preferences dataset returned by
 * getPreferencesAdaptation: locale, display density, table row count, navigation pane size,
 * accessibility mode, last working branch and favourite table views. Each getter looks up the
 * user's record by a primary key built from the formatted user reference and falls back to a
 * default when there is none. Each setter loads or prepares the record, returns early when the
 * value is unchanged, and persists it through savePreferences, which picks create or update. The
 * last working branch instead goes into an in-memory map guarded by a read-write lock, and
 * performQueuedUpdates swaps that map out and writes every queued entry in one unit of work.
 * Favourite views live in a second table, queried with an XPath predicate built from the table,
 * schema, activity and user.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

/**
 * Factory for implementations of {@link UserPreferences}.
 */
@EBXInternalAPI
public final class UserPreferencesFactory extends AbstractUserPreferences
{

  /**
   * The repository goes to the superclass; the preferences dataset and the home passed to every
   * UnitOfWork.execute call here come from inherited members.
   */
  public UserPreferencesFactory(CfRepository aRepository)
  {
    super(aRepository);
  }

  /**
   * Returns null for a null reference, for a user that SessionImpl.isInternalUser accepts, or when
   * no row has the primary key parsed from aUserReference.format(); that formatted reference is
   * the whole key, so a user has at most one row.
   */
  private Adaptation findPreferencesRecord(UserReference aUserReference)
  {
    if (aUserReference == null)
      return null;
    if (SessionImpl.isInternalUser(aUserReference))
      return null;
    AdaptationTable table = getUsersPreferencesTable();

    // request whether conf exists
    return table.lookupAdaptationByPrimaryKey(PrimaryKey
            .parseString(aUserReference.format()));
  }

  /**
   * Resolves the user preferences table inside the preferences dataset; shared by the
   * single-record lookup and by the batched branch updates.
   */
  private AdaptationTable getUsersPreferencesTable()
  {
    Adaptation userPreferences = getPreferencesAdaptation();
    return userPreferences
        .getTable(UserPreferencesPaths_5_0._Preferences_UserPreferences
            .getPathInSchema());
  }

  /**
   * Wraps the found record in a UserPreferenceDefinition initialised for reading so callers get
   * typed getters; null means no stored record, and each caller maps that to its own default.
   */
  private UserPreferenceDefinition findPreferences(UserReference aUserReference)
  {
    Adaptation ada = findPreferencesRecord(aUserReference);
    if (ada == null)
      return null;
    UserPreferenceDefinition pref = new UserPreferenceDefinition();
    pref.mdpAdapter().initForRead(ada);
    return pref;
  }

  /**
   * The record is looked up again here rather than trusting how prefs was prepared, so the
   * procedure matches the table's current state: update when a row exists, create otherwise; the
   * info string labels the unit of work.
   */
  private void savePreferences(UserPreferenceDefinition prefs)
  {
    String info =
        "User preferences: save user " + prefs.getUserReference().getUserId();
    Procedure procedure = null;
    if (findPreferences(prefs.getUserReference()) != null)
      procedure = new MdpUpdateRecordEntity(prefs); // update state
    else
      procedure = new MdpCreateRecordEntity(prefs); // create new state
    UnitOfWork.execute(procedure, info, home);
  }

  public Locale getUserLocale(UserReference userReference)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
      return null;
    return prefs.getLocale();
  }

  public String getDisplayDensity(UserReference userReference)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
      return null;
    return prefs.getDisplayDensity();
  }

  public AdaptationName getUserConfiguration(UserReference userReference,
      Repository aRepository)
  {
    if (VM.isCloud())
      return null;

    return null;
  }

  /**
   * A branch set through setUserLastWorkingBranch is only persisted later by performQueuedUpdates,
   * so the queue is consulted before the stored record; holding the read lock keeps the map from
   * being swapped while it is read.
   */
  public HomeKey getUserLastWorkingBranch(UserReference userReference)
  {
    // Check if the user is queued for updating
    rwLockOnUsersPreferredBranch.readLock().lock();

    try
    {
      HomeKey queuedBranchKey = usersPreferredBranch.get(userReference);
      if (queuedBranchKey != null)
        return queuedBranchKey;

      // not in queue, just read it
      UserPreferenceDefinition prefs = findPreferences(userReference);
      if (prefs == null)
        return null;
      return prefs.getLastWorkingBranch();
    }
    finally
    {
      rwLockOnUsersPreferredBranch.readLock().unlock();
    }
  }

  /**
   * Any exception from the lookup, like a missing record, yields a fresh default
   * UserPreferencesNavigationPaneSize, so this getter never propagates lookup failures.
   */
  public UserPreferencesNavigationPaneSize getUserNavigationPaneSize(
      UserReference userReference)
  {
    UserPreferenceDefinition prefs;
    try
    {
      prefs = findPreferences(userReference);
    }
    catch (Exception ex)
    {
      return new UserPreferencesNavigationPaneSize();
    }

    if (prefs == null)
      return new UserPreferencesNavigationPaneSize();
    return prefs.getNavigationPaneSize();
  }

  public boolean isAccessibilityModeActive(UserReference userReference)
  {
    UserPreferenceDefinition preferences = findPreferences(userReference);
    if (preferences == null)
      return false;
    return preferences.isAccessibilityModeActive();
  }

  /**
   * With no record, a new definition is prepared for creation and tagged with the session's user,
   * and its default flag is compared with the requested one, so asking for the default on a user
   * without a record writes nothing. savePreferences still creates the row when none exists, even
   * after switchToUpdate.
   */
  public void setAccessibilityModeActive(boolean isAccessibilityModeActive,
      Session aSession)
  {
    UserPreferenceDefinition prefs =
        findPreferences(aSession.getUserReference());
    if (prefs == null)
    {
      prefs = new UserPreferenceDefinition();
      prefs.mdpAdapter().initForCreate(getPreferencesAdaptation(), true,
          aSession);
      prefs.setUserReference(aSession.getUserReference());
    }
    if (isAccessibilityModeActive == prefs.isAccessibilityModeActive())
      return;
    prefs.mdpAdapter().switchToUpdate(aSession);
    prefs.setAccessibilityModeActive(isAccessibilityModeActive);
    savePreferences(prefs);
  }

  /**
   * Ten rows is the fallback for users without a stored record.
   */
  public int getUserTableMaxDisplay(UserReference userReference)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
      return 10;
    return prefs.getTableMaxDisplay();
  }

  /**
   * The locales are compared null-safely: a stored fr with aLocale fr returns without writing,
   * while a stored null with aLocale en goes on to an update. A missing record is always created,
   * even when aLocale is null.
   */
  public void setUserLocale(Locale aLocale, UserReference userReference,
      SessionImpl aSession)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
    {
      prefs = new UserPreferenceDefinition();
      prefs.mdpAdapter().initForCreate(getPreferencesAdaptation(), true,
          aSession);
      prefs.setUserReference(userReference);
    } else
    {
      if (prefs.getLocale() == null ? aLocale == null : prefs.getLocale()
          .equals(aLocale))
        return;
      prefs.mdpAdapter().switchToUpdate(aSession);
    }
    prefs.setLocale(aLocale);
    savePreferences(prefs);
  }

  /**
   * Same create-or-compare flow as setUserLocale, using a null-safe String comparison of the
   * stored and requested density.
   */
  public void setDisplayDensity(String density, UserReference userReference,
      SessionImpl aSession)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
    {
      prefs = new UserPreferenceDefinition();
      prefs.mdpAdapter().initForCreate(getPreferencesAdaptation(), true,
          aSession);
      prefs.setUserReference(userReference);
    } else
    {
      if (prefs.getDisplayDensity() == null ? density == null : prefs
          .getDisplayDensity().equals(density))
        return;
      prefs.mdpAdapter().switchToUpdate(aSession);
    }
    prefs.setDisplayDensity(density);
    savePreferences(prefs);
  }

  /**
   * A primitive comparison: an existing record already holding tableMaxDisplay is left untouched,
   * while a missing record is always created, even for the default of 10.
   */
  public void setUserTableMaxDisplay(int tableMaxDisplay,
      UserReference userReference, SessionImpl aSession)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
    {
      prefs = new UserPreferenceDefinition();
      prefs.mdpAdapter().initForCreate(getPreferencesAdaptation(), true,
          aSession);
      prefs.setUserReference(userReference);
    } else
    {
      if (prefs.getTableMaxDisplay() == tableMaxDisplay)
        return;
      prefs.mdpAdapter().switchToUpdate(aSession);
    }
    prefs.setTableMaxDisplay(tableMaxDisplay);
    savePreferences(prefs);
  }

  /**
   * The queue writer and getUserLastWorkingBranch take the read side; only the map swap takes the
   * write side, so any number of puts may run together while none overlaps a swap.
   */
  private final ReadWriteLock    rwLockOnUsersPreferredBranch =
                                     new ReentrantReadWriteLock();

  /**
   * Pending last-working-branch values keyed by user. The field is not final because
   * getAndClearUsersPreferredBranch replaces it; a later put for the same user overwrites the
   * earlier one, so only the latest branch is saved.
   */
  private ConcurrentHashMap<UserReference, HomeKey> usersPreferredBranch =
                                                        new ConcurrentHashMap<>();

  /**
   * Only queues the value for the next performQueuedUpdates run. The read lock is enough because
   * ConcurrentHashMap accepts concurrent puts, and the lock only has to exclude the swap.
   */
  public void setUserLastWorkingBranch(HomeKey aHomeKey,
      UserReference userReference, SessionImpl aSession)
  {
    rwLockOnUsersPreferredBranch.readLock().lock();
    try
    {
      usersPreferredBranch.put(userReference, aHomeKey);
    }
    finally
    {
      rwLockOnUsersPreferredBranch.readLock().unlock();
    }
  }

  /**
   * Created with this instance; starting and stopping it is delegated by the two methods below.
   */
  private final UserPreferencesThread updaterThread = new UserPreferencesThread(this);

  public void startThreadManagingUserPreferences()
  {
    updaterThread.startThread();
  }

  public void stopThreadManagingUserPreferences()
  {
    updaterThread.stopThread();
  }

  /**
   * Takes ownership of the queued map and returns at once when it is empty. Otherwise it builds
   * one procedure covering every entry: an existing row gets its LastWorkingHome field modified,
   * and a user without a row gets a new row with Profile and LastWorkingHome. For example, three
   * entries give the label "Saving last working branch of 3 users.", and one entry gives "Saving
   * last working branch of 1 user.".
   */
  void performQueuedUpdates()
  {

    Map<UserReference, HomeKey> updates = getAndClearUsersPreferredBranch();
    final int size = updates.size();
    if (0 == size)
      return;

    // Resolved once before the procedure, so every created occurrence goes into the same table.
    final AdaptationTable table = getUsersPreferencesTable();
    final Procedure procedure = new Procedure()
    {
      @Override
      public void execute(final ProcedureContext pContext) throws Exception
      {
        Map.Entry<UserReference, HomeKey> entry;
        Iterator<Map.Entry<UserReference, HomeKey>> iterator =
            updates.entrySet().iterator();
        while (iterator.hasNext())
        {
          entry = iterator.next();
          UserReference aUserReference = entry.getKey();
          HomeKey aHomeKey = entry.getValue();
          // The lookup runs per user inside the procedure, so the modify-or-create choice reflects
          // the table as seen when the unit of work executes.
          Adaptation preference = findPreferencesRecord(aUserReference);
          ValueContextForUpdate update;
          if (null != preference)
          {
            update = pContext.getContext(preference.getAdaptationName());
            update
                .setValue(
                    aHomeKey.format(),
                    UserPreferencesPaths_5_0._Preferences_UserPreferences._LastWorkingHome);
            pContext.doModifyContent(preference, update);
          }
          else
          {
            ValueContextForUpdate create =
                pContext.getContextForNewOccurrence(table);
            create
                .setValue(
                    aUserReference.format(),
                    UserPreferencesPaths_5_0._Preferences_UserPreferences._Profile);
            create
                .setValue(
                    aHomeKey.format(),
                    UserPreferencesPaths_5_0._Preferences_UserPreferences._LastWorkingHome);
            pContext.doCreateOccurrence(create, table);
          }
        }
        // The detached map is cleared only after all writes; it is no longer reachable from
        // usersPreferredBranch, so puts made meanwhile are not lost.
        updates.clear();
      }
    };
    String info =
        "Saving last working branch of " + size + " user"
            + (size > 1 ? "s" : "") + ".";
    UnitOfWork.execute(procedure, info, home);
  }

  /**
   * The return expression is evaluated before the finally block, so the caller receives the old
   * map while a new empty map is installed under the write lock. Setters waiting on the read lock
   * resume against the new map, leaving the old one to the caller alone.
   */
  private Map<UserReference, HomeKey> getAndClearUsersPreferredBranch()
  {
    rwLockOnUsersPreferredBranch.writeLock().lock(); // inhibit setters
    try
    {
      return usersPreferredBranch;
    }
    finally
    {
      ConcurrentHashMap<UserReference, HomeKey> newMap =
          new ConcurrentHashMap<>();
      usersPreferredBranch = newMap;
      rwLockOnUsersPreferredBranch.writeLock().unlock();
    }
  }

  public void setUserNavigationPaneSize(
      UserPreferencesNavigationPaneSize navigationPaneSize,
      UserReference userReference, SessionImpl aSession)
  {
    UserPreferenceDefinition prefs = findPreferences(userReference);
    if (prefs == null)
    {
      prefs = new UserPreferenceDefinition();
      prefs.mdpAdapter().initForCreate(getPreferencesAdaptation(), true,
          aSession);
      prefs.setUserReference(userReference);
    } else
    {
      if (prefs.getNavigationPaneSize() == null ? navigationPaneSize == null
          : prefs.getNavigationPaneSize().equals(navigationPaneSize))
        return;
      prefs.mdpAdapter().switchToUpdate(aSession);
    }
    prefs.setNavigationPaneSize(navigationPaneSize);
    savePreferences(prefs);
  }

  /****************************************************************************
   * UserFavoriteView
   ****************************************************************************/

  private UserFavoriteView getUserFavoriteViewForCreate(SessionImpl aSessionImpl)
  {
    // Initialised for creation in the preferences dataset with the caller's session; the caller
    // fills in the keys and the view id.
    final UserFavoriteView viewsPreferenceByUser = new UserFavoriteView();
    viewsPreferenceByUser.mdpAdapter().initForCreate(getPreferencesAdaptation(), true, aSessionImpl);
    return viewsPreferenceByUser;
  }

  private TblTable findUsersFavoriteViewsTable()
  {
    // The favourite-views table of the same preferences dataset.
    final CfContent userPreferences = getPreferencesAdaptation();
    return userPreferences
        .getTable(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews.getPathInSchema());
  }

  /**
   * The view factory comes from the cache resources of the repository that owns the
   * favourite-views dataset, reached through table, dataset and home; the OrNull accessor may
   * return null.
   */
  private TableViewFactory getTableViewFactory()
  {
    final TblTable tbl = findUsersFavoriteViewsTable();
    final CfRepository rep = tbl.getContainerAdaptation().getHome().getRepository();
    return rep.getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
  }

  /**
   * Runs an XPath-filtered request on the favourite-views table and reads only the first match, so
   * at most one favourite per user, table, schema and activity is used. The result is closed in
   * finally even if reading fails, and null is returned when nothing matches.
   */
  public UserFavoriteView getUserFavoriteView(final AdaptationTable aTable,
                                              final Activity anActivity,
                                              final UserReference aUser)
  {
    final AdaptationTable viewsPreferencesByUserTable = findUsersFavoriteViewsTable();
    final Request request = viewsPreferencesByUserTable.createRequest();

    final String predicate = getPredicateForViewsPrefrencesByUser(aTable.getTablePath(),
                                                                  ((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName(),
                                                                  anActivity,
                                                                  aUser);

    request.setXPathFilter(predicate);
    final RequestResult result = request.execute();
    UserFavoriteView viewsPreferencesForUser = null;
    try
    {
      final Adaptation adaptation = result.nextAdaptation();
      if (adaptation != null)
      {
        viewsPreferencesForUser = new UserFavoriteView();
        viewsPreferencesForUser.mdpAdapter().initForRead(adaptation);
      }
    }
    finally
    {
      result.close();
    }
    return viewsPreferencesForUser;
  }

  /**
   * Three outcomes: null when the user has no favourite or its stored id matches no custom view;
   * the default key when the stored id is empty per StringUtils.isEmpty; otherwise the matching
   * view's own key.
   */
  public CustomViewKey getUserFavoriteViewKey(final AdaptationTable aTable,
                                              final Activity anActivity,
                                              final UserReference aUser)
  {
    final UserFavoriteView viewsPreferencesForUser = getUserFavoriteView(aTable,
                                                                         anActivity,
                                                                         aUser);
    if (viewsPreferencesForUser == null)
    {
      return null;
    }

    final TableViewFactory tableViewFactory = getTableViewFactory();

    final String viewPK = viewsPreferencesForUser.getViewId();
    if (StringUtils.isEmpty(viewPK))
    {
      return CustomViewKey.forDefault();
    }

    final TableView customView = tableViewFactory.findCustomViewFromId(viewPK);
    if (customView != null)
    {
      return customView.getViewKey();
    }

    return null;
  }

  /**
   * Each key kind is checked in turn, and a later match replaces an earlier one. A missing
   * definition is an error except for model-driven keys, which are stored with a null view id, and
   * an existing definition must be valid for aTable. After that the user's favourite row is either
   * created with schema key, table path, activity, view id and user, or has its view id updated.
   * Any non-null OperationException from the unit of work yields false.
   */
  public boolean setViewAsFavoriteForUser(final AdaptationTable aTable,
                                          final Activity anActivity,
                                          final SessionImpl aSession,
                                          final CustomViewKey viewKey,
                                          final Consumer<UserMessage> setErrorMessage)
  {
    final TableViewFactory tableViewFactory = getTableViewFactory();

    PersistedTableViewDefinition viewDefinition = null;
    if (viewKey.isTabular())
    {
      viewDefinition = tableViewFactory.findTabularViewOnSingleTableDefinition(viewKey);
    }
    if (viewKey.isTile())
    {
      viewDefinition = tableViewFactory.findTileViewDefinition(viewKey);
    }
    if (viewKey.isHierarchical())
    {
      viewDefinition = tableViewFactory.findHierarchy(viewKey);
    }
    if (viewDefinition == null && !viewKey.isModelDriven())
    {
      setErrorMessage
          .accept(UiMessages.get_UIViews_Favorite_SetFavorite_Error_ViewIsNotFound(viewKey.getName()));
      return false;
    }

    if (viewDefinition != null
        && !viewDefinition.isValid(DstDatasetWithContentType.forTable(aTable)))
    {
      setErrorMessage
          .accept(UiMessages.get_UIViews_Favorite_SetFavorite_Error_ViewIsNotValid(viewKey.getName()));
      return false;
    }

    final UserReference aUser = aSession.getUserReference();

    final UserFavoriteView viewPreferenceByUser = getUserFavoriteView(aTable,
                                                                      anActivity,
                                                                      aUser);
    Procedure proc = null;
    if (viewPreferenceByUser == null)
    {
      final UserFavoriteView viewsPreferenceByUserForCreate = getUserFavoriteViewForCreate(aSession);
      viewsPreferenceByUserForCreate
          .setSchemaKey(((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName());
      viewsPreferenceByUserForCreate.setTablePath(aTable.getTablePath().format());
      viewsPreferenceByUserForCreate.setActivity(anActivity);
      viewsPreferenceByUserForCreate.setViewId(viewDefinition == null ? null : viewDefinition.getId());
      viewsPreferenceByUserForCreate.setUserReference(aUser.format());

      proc = new MdpCreateRecordEntity(viewsPreferenceByUserForCreate);
    } else
    {
      viewPreferenceByUser.mdpAdapter().switchToUpdate(aSession);
      viewPreferenceByUser.setViewId(viewDefinition == null ? null : viewDefinition.getId());
      proc = new MdpUpdateRecordEntity(viewPreferenceByUser);
    }

    final OperationException result = UnitOfWork.execute(proc, null, home);
    if (result != null)
    {
      return false;
    }
    return true;
  }

  /**
   * A user with no favourite row counts as success; a failed delete reports the exception's
   * localized message through setErrorMessage and returns false.
   */
  public boolean deleteUserFavoriteView(final AdaptationTable aTable,
                                        final Activity anActivity,
                                        final SessionImpl aSession,
                                        final Consumer<UserMessage> setErrorMessage)
  {
    final UserFavoriteView viewPreferenceByUser = getUserFavoriteView(aTable,
                                                                      anActivity,
                                                                      aSession.getUserReference());
    if (viewPreferenceByUser == null)
    {
      return true;
    }

    final MdpDeleteRecordEntity proc = new MdpDeleteRecordEntity(viewPreferenceByUser);
    final OperationException result = UnitOfWork.execute(proc, null, home);
    if (result != null)
    {
      setErrorMessage.accept(UserMessage.createError(result.getLocalizedMessage()));
      return false;
    }
    return true;
  }

  /**
   * For a default activity this yields TablePath="<path>" and SchemaKey="<key>" and
   * UserReference=<encoded user> and osd:is-null(Activity), each field name written by its path's
   * format(). Only the user reference goes through XPathExpressionHelper's delimiter encoding; the
   * path, schema key and activity are placed between plain double quotes.
   */
  private final static String getPredicateForViewsPrefrencesByUser(final Path tablePath,
                                                                   final String schemaKey,
                                                                   final Activity anActivity,
                                                                   final UserReference aUser)
  {
    final StringBuilder predicate = new StringBuilder();
    predicate
        .append(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._TablePath.format())
        .append("=\"")
        .append(tablePath.format())
        .append("\" and ")
        .append(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._SchemaKey.format())
        .append("=\"")
        .append(schemaKey)
        .append("\"")
        .append(" and ")
        .append(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._UserReference.format())
        .append("=")
        .append(XPathExpressionHelper.encodeLiteralStringWithDelimiters(aUser.format()));

    // The default activity is matched by a null Activity field rather than by its formatted value;
    // any other activity needs an exact string match.
    if (anActivity.isDefault())
    {
      predicate
          .append(" and osd:is-null(")
          .append(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Activity.format())
          .append(")");
    } else
    {
      predicate
          .append(" and ")
          .append(UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Activity.format())
          .append("=\"")
          .append(anActivity.format())
          .append("\"");
    }

    return predicate.toString();
  }
}
