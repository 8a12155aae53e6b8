package com.valbenia.ui.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspSortPolicy;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.ui.service.definition.UsdService;

import java.util.Comparator;

/**
 * Utility class providing various comparators.
 *
 */
@EBXInternalAPI
public final class ComparatorUtils
{
  /**
   * Gets a comparator for comparing services by their label.
   *
   * @param aSession the session used to get the label.
   * @return a comparator for comparing services by their label.
   */
  public static Comparator<UsdService> getComparatorServiceByLabel(Session aSession)
  {
    // The session is cast to SessionImpl on every comparison, so only a SessionImpl can be passed;
    // any other session fails with ClassCastException at sort time.
    return new Comparator<UsdService>()
    {
      @Override
      public int compare(UsdService svc1, UsdService svc2)
      {
        SessionImpl sessionImpl = (SessionImpl) aSession;
        String label1 = sessionImpl.getDisplayPolicy().getServiceLabel(svc1);
        String label2 = sessionImpl.getDisplayPolicy().getServiceLabel(svc2);
        // Case is ignored, so "abc" and "ABC" tie, and a stable sort keeps their input order.
        return label1.compareToIgnoreCase(label2);
      }
    };
  }

  /**
   * Gets a comparator for comparing table views by their table label
   * and then by their view label.
   *
   * @param anAdaptation the adaptation.
   * @param policy the display policy for labels.
   * @param session the session.
   * @return a comparator for comparing table views by their table label
   *         and then by their view label.
   */
  public static Comparator<PersistedTableViewDefinition> getComparatorViewsByTableAndLabel(
      final Adaptation anAdaptation, final DisplayPolicy policy, final Session session)
  {
    // Views are ordered by table label first, then by view label within one table.
    return new Comparator<PersistedTableViewDefinition>()
    {
      private final Adaptation adaptation = anAdaptation;

      @Override
      public int compare(PersistedTableViewDefinition view1, PersistedTableViewDefinition view2)
      {
        // sort by table name
        com.valbenia.schema.Path path1 = Path
            .parse(view1.getTablePathAsString());
        com.valbenia.schema.Path path2 = Path
            .parse(view2.getTablePathAsString());
        SchemaNode node1 = this.adaptation.getSchemaNode().getNode(path1);
        SchemaNode node2 = this.adaptation.getSchemaNode().getNode(path2);
        // A view whose table path does not resolve in the adaptation's schema sorts ahead; two
        // such views compare as equal.
        if (node1 == null)
        {
          return node2 == null ? 0 : -1;
        } else if (node2 == null)
        {
          return 1;
        }
        String table1 = policy.getSchemaNodeLabelOrName(node1);
        String table2 = policy.getSchemaNodeLabelOrName(node2);
        // Equality here is case-sensitive but the final ordering ignores case: labels "Abc" and
        // "abc" skip the view-label step and compare as 0.
        if (table1.equals(table2))
        {
          // same table, sort by view name or label
          DisplayPolicyImpl policyInternal = (DisplayPolicyImpl) policy;
          String label1 = policyInternal.getViewLabelOrDefault(this.adaptation, view1, session);
          String label2 = policyInternal.getViewLabelOrDefault(this.adaptation, view2, session);
          return label1.compareToIgnoreCase(label2);
        }
        return table1.compareToIgnoreCase(table2);
      }
    };
  }

  /**
   * Comparator for comparing AdaptationHome according to the display policy.
   *
   * @param aDataspacePolicy
   *          The policy for dataspace.
   * @param aSnapshotPolicy
   *          The policy for snapshot.
   * @param aDisplayPolicy
   *          The display policy for labels.
   * @return Returns an instance of {@link HomeComparatorByPolicy}.
   */
  public static Comparator<AdaptationHome> getComparatorHomeByPolicy(DspSortPolicy aDataspacePolicy,
      DspSortPolicy aSnapshotPolicy, DisplayPolicy aDisplayPolicy)
  {
    return new HomeComparatorByPolicy(aDataspacePolicy, aSnapshotPolicy, aDisplayPolicy);
  }

  /**
   * Comparator for comparing String of Home Name according to the display policy.
   *
   * @param aDisplayPolicy
   *          The display policy for label.
   * @param aRepository
   *          The repository to open the Home.
   * @return Returns an instance of {@link HomeNameComparatorByPolicy}.
   */
  public static Comparator<String> getComparatorHomeNameByPolicy(DisplayPolicy aDisplayPolicy,
      CfRepository aRepository)
  {
    return new HomeNameComparatorByPolicy(aDisplayPolicy, aRepository);
  }

  /**
   * Comparator for comparing Home according to their purge date.
   *
   * @param isAscending
   *          <code>true</code> for an ascending sort.
   * @return Returns an instance of {@link HomeComparatorByPurgeDate}.
   */
  public static Comparator<Adaptation> getComparatorPurgedHomeByPurgeDate(boolean isAscending)
  {
    // Passing false reverses the order, newest purge first.
    return new HomeComparatorByPurgeDate(isAscending);
  }
}
