/*
 * Finds which custom table views apply to a table and user by reading records from a preferences
 * dataset reached through the repository's views home. Every lookup starts from the repository and
 * session given to the constructor. The recommended-key path filters a preferences table by table
 * path, schema key and activity, keeps records whose profile list matches the session's roles,
 * sorts them, then checks the owner and readers of each referenced view. The key-stream path
 * queries a separate views table with a predicate built from spec objects and maps each record to
 * its view key.
 */
package com.valbenia.ui.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPsAtomicPredicateSpec;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpec;
import com.daldador.adaptation.xpath.XPsPathSpec;
import com.daldador.adaptation.xpath.XPsStringSpec;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableView;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TableViewPreferenceFactory;
import com.valbenia.service.preferences.UserPreferencesFactory;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class UICustomViewContextImpl implements UICustomViewContext
{
    /**
     * Cast to CfRepository in several methods, so it must be an instance of that type for those
     * calls to succeed.
     */
    private final Repository repo;
    /**
     * May be null: the favorite and recommended lookups then return null instead of querying.
     */
    private final Session session;

    public UICustomViewContextImpl(Repository aRepository, Session aSession)
    {
        this.repo = aRepository;
        this.session = aSession;
    }

    /**
     * Uses the cached preferences factory when one exists, otherwise builds a new one over the
     * repository. When the session is null the cached lookup yields null, so a factory is built
     * but null is still returned.
     */
    @Override
    public UICustomViewKey getUserFavoriteViewKey(AdaptationTable aTable)
    {
        UserPreferencesFactory userPreference = this.getUserPreferences();
        if (userPreference == null)
        {
            userPreference = new UserPreferencesFactory((CfRepository) this.repo);
        }
        return this.session == null ? null
                : userPreference.getUserFavoriteViewKey(aTable, Activity.DEFAULT, this.session.getUserReference());
    }

    /**
     * Returns null for a null key. A non-null key is cast to CustomViewKey, so it must be that
     * implementation, for example one returned by UICustomViewKeyFactory.parse.
     */
    @Override
    public PersistedTableViewDefinition getViewDefinition(UICustomViewKey userViewKey)
    {
        TableViewFactory tableViewFactory = new TableViewFactory(this.repo);

        if (userViewKey != null)
        {
            return tableViewFactory.findTableViewDefinition(((CustomViewKey) userViewKey).getKey());
        }
        return null;
    }

    /**
     * Returns null without a session. Otherwise it returns the user preferences held in the
     * repository's cache resources, or null if none are cached.
     */
    private UserPreferencesFactory getUserPreferences()
    {
        if (this.session == null)
        {
            return null;
        }
        return ((CfRepository) this.repo).getFromCacheResourcesOrNull(CacheResources::getUserPreferences);
    }

    /**
     * Returns null when the preferences table or the session is missing. For example, if record A
     * has an empty profile list and record B lists a role the user holds, only B is kept. After
     * sorting, the first kept record whose view the user owns or reads gives the key. If every
     * referenced view exists but none authorizes the user, the result stays null.
     */
    @Override
    public UICustomViewKey getUserRecommendedViewKey(AdaptationTable aTable)
    {
        AdaptationTable viewsPreferencesTable = this.findPerspectivesPreferencesTable();
        if (viewsPreferencesTable == null || this.session == null)
        {
            return null;
        }

        CustomViewKey result = null;
        TableViewFactory tableViewFactory = new TableViewFactory(this.repo);
        List<Adaptation> viewsAssignedToUserOrRole = new ArrayList<>();
        Request request = viewsPreferencesTable.createRequest();
        // Restricts the query to preference records for this table path, this schema's canonical
        // name and the default activity.
        String predicate = getPredicateForViewsPrefrencesByUser(aTable.getTablePath(), ((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName());
        request.setXPathFilter(predicate);
        try (RequestResult requestResult = request.execute())
        {
            Adaptation defaultViewRecord;
            while ((defaultViewRecord = requestResult.nextAdaptation()) != null)
            {
                List<String> profilesList = defaultViewRecord.getList(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ProfileList);

                // A record with no profiles is assigned to nobody, so it can never apply.
                if (profilesList.isEmpty())
                {
                    continue;
                }

                List<Profile> profiles = new ArrayList<>();
                for (String role : profilesList)
                {
                    profiles.add(Profile.parse(role));
                }

                // The record is kept when the session user is in the roles parsed from its profile
                // list.
                if (this.session.isUserInRoles(profiles))
                {
                    viewsAssignedToUserOrRole.add(defaultViewRecord);
                }
            }
        }

        if (!viewsAssignedToUserOrRole.isEmpty())
        {
            // The sort sets priority among matching records, because every branch that sets the
            // result also breaks out of the loop.
            viewsAssignedToUserOrRole.sort(new TableViewPreferenceFactory.SortByViewAssignmentOrder());
            boolean isCurrentUserAuthorized;

            for (Adaptation defaultView : viewsAssignedToUserOrRole)
            {
                String viewId = defaultView.getString(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._ViewId);
                TableView customView = tableViewFactory.findCustomViewFromId(viewId);

                if (customView != null)
                {
                    isCurrentUserAuthorized = false;
                    // The owner is checked first, and readers are scanned only if the owner does
                    // not match. The scan stops at the first reader role the user holds.
                    if (this.session.isUserInRole(Profile.parse(customView.getOwner())))
                    {
                        isCurrentUserAuthorized = true;
                    }

                    if (!isCurrentUserAuthorized)
                    {
                        for (String role : customView.getReaders())
                        {
                            Profile aProfile = Profile.parse(role);
                            if (this.session.isUserInRole(aProfile))
                            {
                                isCurrentUserAuthorized = true;
                                break;
                            }
                        }
                    }

                    if (isCurrentUserAuthorized)
                    {
                        // A view with a hierarchy definition gets a hierarchical key; any other
                        // authorized view gets a tabular key.
                        if (customView.getHierachicalView() != null)
                        {
                            result = CustomViewKey.forCustomizedHierarchy(viewId);
                            break;
                        }

                        result = CustomViewKey.forTabularView(viewId);
                        break;
                    }
                }
                else
                {
                    // A view id that resolves to no view gives the default key and ends the
                    // search, even if a later record would authorize the user.
                    result = CustomViewKey.forDefault();
                    break;
                }
            }
        }
        return result;
    }

    private AdaptationTable findPerspectivesPreferencesTable()
    {
        Adaptation userPreferences = this.findCurrentPreferencesAdaptation();
        if (userPreferences == null)
        {
            return null;
        }
        return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema());
    }

    /**
     * Builds the filter as text, for example: tablePath="T" and schemaKey="S" and
     * osd:is-null(activity). Here T and S stand for the formatted path and the schema key, and the
     * field names come from the preferences path constants.
     */
    private static String getPredicateForViewsPrefrencesByUser(Path tablePath, String schemaKey)
    {
        StringBuilder predicate = new StringBuilder();
        predicate.append(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._TablePath.format()).append("=\"")
                .append(tablePath.format()).append("\" and ")
                .append(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._SchemaKey.format()).append("=\"").append(schemaKey)
                .append("\"");

        // The default activity is stored as an empty field, so it is matched with a null test
        // rather than an equality.
        if (Activity.DEFAULT.isDefault())
        {
            predicate.append(" and osd:is-null(").append(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity.format())
                    .append(")");
        }
        else
        {
            predicate.append(" and ")
                    .append(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity.format())
                    .append("=\"").append(Activity.DEFAULT.format()).append("\"");
        }

        return predicate.toString();
    }

    /**
     * Requires the session to be a SessionImpl. The current view is read from the manager context
     * tied to its user session.
     */
    @Override
    public UIView getUserCurrentView()
    {
        SessionImpl sessionImpl = (SessionImpl) this.session;
        AbstractManagerContext managerContext = sessionImpl.getManagerContext(((SessionImpl) this.session).getUserSession());
        return managerContext.getCurrentView();
    }

    /**
     * The owner condition limits results to views owned by the given user. Records are turned into
     * keys lazily as the stream is consumed, each one read into a fresh TableView to obtain its
     * key.
     */
    @Override
    public Stream<UICustomViewKey> getCustomViewKeys(AdaptationTable aTable, UserReference aUser)
    {
        AdaptationTable viewsTable = this.findViewsPreferencesTable();
        if (viewsTable == null)
        {
            // Without a preferences dataset there is nothing to query, so an empty stream is
            // returned rather than null.
            return Stream.empty();
        }
        Request request = viewsTable.createRequest();
        String predicate = getPredicateForViewsByUser(aTable.getTablePath(),
                ((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName(), aUser);
        request.setXPathFilter(predicate);

        return StreamUtils.of(request.execute()).map(record -> {
            TableView viewDefinition = new TableView();
            viewDefinition.mdpAdapter().initForRead(record);
            return viewDefinition.getViewKey();
        });

    }

    /**
     * Passes a null user, so the owner condition is left out and the views of every owner for the
     * table are returned.
     */
    @Override
    public Stream<UICustomViewKey> getCustomViewKeys(AdaptationTable aTable)
    {
        AdaptationTable viewsTable = this.findViewsPreferencesTable();
        if (viewsTable == null)
        {
            return Stream.empty();
        }
        Request request = viewsTable.createRequest();
        String predicate = getPredicateForViewsByUser(aTable.getTablePath(),
                ((TNode) aTable.getTableNode()).getSchema().getCanonicalUniqueName(), null);
        request.setXPathFilter(predicate);

        return StreamUtils.of(request.execute()).map(record -> {
            TableView viewDefinition = new TableView();
            viewDefinition.mdpAdapter().initForRead(record);
            return viewDefinition.getViewKey();
        });

    }

    /**
     * Returns the views table of the current preferences dataset, or null when that dataset is not
     * found.
     */
    private AdaptationTable findViewsPreferencesTable()
    {
        Adaptation userPreferences = this.findCurrentPreferencesAdaptation();
        if (userPreferences == null)
        {
            return null;
        }
        return userPreferences.getTable(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
    }

    /**
     * Looks up the views branch, then the preferences instance inside it. The dataset may be
     * absent, in which case null is returned.
     */
    private Adaptation findCurrentPreferencesAdaptation()
    {
        AdaptationHome viewsHome = this.repo.lookupHome(ViewsHomeSpec.BRANCH);
        return viewsHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
    }

    /**
     * Combines the conditions with a logical AND: table path and schema key always, owner only
     * when a user is given, and activity as either a null test or an equality.
     */
    private static String getPredicateForViewsByUser(Path tablePath, String schemaKey, UserReference aUser)
    {
        XPsLogicalPredicateSpec andSpec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_AND);

        andSpec.addChild(
                new XPsAtomicPredicateSpec(
                        new XPsPathSpec(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath, SchemaTypeName.XS_STRING, false),
                        XPoAtomic.STRING_EQUAL,
                        new XPsStringSpec(tablePath.format())));

        andSpec.addChild(
                new XPsAtomicPredicateSpec(
                        new XPsPathSpec(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey, SchemaTypeName.XS_STRING, false),
                        XPoAtomic.STRING_EQUAL,
                        new XPsStringSpec(schemaKey)));

        if (aUser != null)
        {
            andSpec.addChild(
                    new XPsAtomicPredicateSpec(
                            new XPsPathSpec(ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner, SchemaTypeName.XS_STRING, false),
                            XPoAtomic.STRING_EQUAL,
                            new XPsStringSpec(aUser.format())));

        }

        // As in the string predicate, the default activity is matched by an is-null test, so no
        // comparison value is passed.
        if (Activity.DEFAULT.isDefault())
        {
            andSpec.addChild(new XPsAtomicPredicateSpec(
                    new XPsPathSpec(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity, SchemaTypeName.XS_STRING, false),
                    XPoAtomic.IS_NULL,
                    null));
        }
        else
        {
            andSpec.addChild(new XPsAtomicPredicateSpec(
                    new XPsPathSpec(ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences._Activity, SchemaTypeName.XS_STRING, false),
                    XPoAtomic.STRING_EQUAL,
                    new XPsStringSpec(Activity.DEFAULT.format())));
        }
        // Renders the combined spec as the XPath text that the request filter expects.
        return andSpec.toXPathExpression();
    }
}
