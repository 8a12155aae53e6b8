package com.valbenia.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;
import com.valbenia.service.preferences.TileViewDefinition;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.utils.ComparatorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 
 * Centralized code for tabular presentations.
 *
 * @exclude
 */
@EBXInternalAPI
public class TabularHelper
  {
    private final Repository repository;
    private final Schema schema;
    private final Activity activity;
    private final Adaptation dataSet;
    private final SessionImpl session;
    
    public TabularHelper(Repository aRepository, Schema aSchema, Activity anActivity, Adaptation aDataSet, SessionImpl aSession)
    {
      // Every collaborator is mandatory. A null argument fails here with NullPointerException
      // rather than later inside a lookup.
      this.repository = Objects.requireNonNull(aRepository);
      this.schema = Objects.requireNonNull(aSchema);
      this.activity = Objects.requireNonNull(anActivity);
      this.dataSet = Objects.requireNonNull(aDataSet);
      this.session = Objects.requireNonNull(aSession);
    }
    
    /**
     * Finds a hierarchy definition.
     * 
     * @param aViewID
     *          the hierarchy identifier.
     * @return the definition of the hierarchy, <code>null</code> if no hierarchy found.
     */
    public final HierarchyDefinition findHierarchy(final CustomViewKey aViewID)
      {
        return getTableViewFactory().findHierarchy(aViewID);
    }

    private TableViewFactory getTableViewFactory()
    {
      // Fetched anew on every call instead of being held in a field. The repository must be a
      // CfRepository, or this cast throws ClassCastException.
      return ((CfRepository)repository).getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
    }
    /**
     * Finds a tabular view on single table definition.
     * 
     * @param aViewID
     *          the view identifier.
     * @return the view definition, <code>null</code> if no view found.
     */
    public final TabularViewOnSingleTableDefinition findTabularView(final CustomViewKey aViewID)
      {
        return getTableViewFactory().findTabularViewOnSingleTableDefinition(aViewID);
    }

    /**
     * Finds a tile view definition.
     * 
     * @param aViewID
     *          the view identifier.
     * @return the view definition, <code>null</code> if no view found.
     */
    public final TileViewDefinition findTileView(final CustomViewKey aViewID)
      {
        return getTableViewFactory().findTileViewDefinition(aViewID);
    }

    public final PersistedTableViewDefinition findView(final CustomViewKey aViewKey)
      {
        // A null key yields null, as does a key that is none of tabular, tile or customized
        // hierarchy.
        if (aViewKey == null)
          {
            return null;
          }

        // The key kinds are tested in this order, and the first match decides which lookup runs.
        if (aViewKey.isTabular())
          {
            return findTabularView(aViewKey);
          }
        else if (aViewKey.isTile())
          {
            return findTileView(aViewKey);
          }
        else if (aViewKey.isCustomizedHierarchy())
          {
            return findHierarchy(aViewKey);
          }

        return null;
      }

    public final boolean isCustomViewsDefinedForTable(Path aTargetTablePath, boolean ignorePermission)
      {
        // Same arguments as the getCustomViewsForTable call in findCustomViewsForTable, with the
        // permission flag passed through unchanged.
        return getTableViewFactory().isCustomViewsDefinedForTable(aTargetTablePath, schema.getCanonicalUniqueName(), activity, this.getRootDataSet(),
            this.dataSet, session, ignorePermission);
    }

    /**
     * The root dataset of the current dataset.
     */
    private Adaptation getRootDataSet()
    {
      // The root adaptation is looked up with the content type of the current dataset, so both
      // share that type.
      final CfContent cfContent = AdaptationBridge.toCfContent(dataSet);
      return cfContent.getDataset().getRoot().getAdaptation(cfContent.getContentType());
    }
    /**
     * Find published views to work with.
     * 
     * @param targetTablePath
     *          The target table qname. All views registered on a specific table are published and editable by the current user except hierarchies. It is limited to views registered on the specified table.<br>
     *          If <i>targetTablePath</i> is <code>null</code> all views that the user can read are returned.
     * @param ignorePermission
     *          <code>true</code> if we need to return all views without any permission checks. Works only if <i>targetTablePath</i> is not <code>null</code>.
     * @return the list of published table views registered on the given table, if <i>targetTablePath</i> is not <code>null</code>. Return an empty list if no views found.
     */
    public final List<PersistedTableViewDefinition> findPublishedCustomViewsForTable(Path targetTablePath, boolean ignorePermission)
      {
        List<PersistedTableViewDefinition> views = this.findCustomViewsForTable(targetTablePath, ignorePermission);

        // Filters in place the list that findCustomViewsForTable already sorted. removeIf keeps
        // the relative order, so the result stays sorted by table and label. The list must be
        // mutable.
        views.removeIf((tableViewDef) -> !tableViewDef.isPublished());

        return views;
      }

    /**
     * Find views to work with.
     * 
     * @param aTargetTablePath
     *          The target table qname. All views registered on a specific table are editable by the current user except hierarchies. It is limited to views registered on the specified table.<br>
     *          If <i>aTargetTablePath</i> is <code>null</code> all views that the user can read are returned.
     * @param isIgnorePermission
     *          <code>true</code> if we need to return all views without any permission checks. Works only if <i>aTargetTablePath</i> is not <code>null</code>.
     * @return the list of table views registered on the given table, if <i>aTargetTablePath</i> is not <code>null</code>, sorted by table and label. Return an empty list if no views found.
     */
    public final List<PersistedTableViewDefinition> findCustomViewsForTable(final Path aTargetTablePath, boolean isIgnorePermission)
    {
      final List<PersistedTableViewDefinition> views = getTableViewFactory().getCustomViewsForTable(aTargetTablePath, schema.getCanonicalUniqueName(), activity, this.getRootDataSet(), this.dataSet, session, isIgnorePermission);

      // Sorts in place, so the list returned by the factory must be mutable. The comparator uses
      // the root dataset and the session display policy, not the current dataset.
      views.sort(ComparatorUtils.getComparatorViewsByTableAndLabel(this.getRootDataSet(), session.getDisplayPolicy(), session));

      return views;
    }

    public static final List<PersistedTableViewDefinition> extractCustomViewsForGroup(String aGroupName, List<PersistedTableViewDefinition> customViewsForTable)
      {
        final List<PersistedTableViewDefinition> viewsForGroup = new ArrayList<>();
        for (final PersistedTableViewDefinition tableViewDefinition : customViewsForTable)
          {
            final String currentGroupName = tableViewDefinition.getViewGroup();
            // Views with a null or empty group never match, even when aGroupName is empty. A null
            // aGroupName matches nothing. Input order is kept in the result.
            if (StringUtils.isNotEmpty(currentGroupName) && currentGroupName.equals(aGroupName))
              {
                viewsForGroup.add(tableViewDefinition);
              }
          }
        return viewsForGroup;
      }

    protected final Repository getRepository()
      {
        return repository;
    }

    protected final Schema getSchema()
      {
        return schema;
      }

    protected final Activity getActivity()
      {
        return activity;
      }

    protected final Adaptation getDataSet()
      {
        return dataSet;
      }

    public final SessionImpl getSession()
      {
        return session;
      }
  }
