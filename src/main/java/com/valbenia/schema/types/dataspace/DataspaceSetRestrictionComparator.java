/*
 * Orders dataspace set restrictions by their children policy alone, in three ranks: NONE first,
 * then the two direct-children policies, then the three all-descendants policies. Policies within
 * one rank compare as 0, so a stable sort keeps their relative order. The SINGLETON instance holds
 * no state and can be shared.
 */
package com.valbenia.schema.types.dataspace;

import com.valbenia.schema.types.dataspace.DataspaceSet.DataspaceChildrenPolicy;

import java.util.Comparator;

/**
 * This class defines a comparator which is used to order the restrictions that exist in a dataset definition.
 *
 */
public final class DataspaceSetRestrictionComparator implements Comparator<DataspaceSetRestriction>
{
  /**
   * Stateless, so one shared instance serves every caller.
   */
  protected static final DataspaceSetRestrictionComparator SINGLETON = new DataspaceSetRestrictionComparator();

  /**
   *
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  @Override
public int compare(DataspaceSetRestriction o1, DataspaceSetRestriction o2)
  {
    // Only the children policy is compared; the type and pattern of the restrictions play no part.
    DataspaceChildrenPolicy enum1 = o1.getEnumChildrenPolicy();
    DataspaceChildrenPolicy enum2 = o2.getEnumChildrenPolicy();

    if (enum1.equals(DataspaceChildrenPolicy.NONE))
    {
      if (enum2.equals(DataspaceChildrenPolicy.NONE))
      {
        return 0;
      }
      // NONE sorts before every other policy; for example, compare(NONE, INCLUDE_ALL_DESCENDANTS)
      // gives -1.
      return -1;
    }

    if (enum1.equals(DataspaceChildrenPolicy.INCLUDE_BRANCH_CHILDREN))
    {
      if (enum2.equals(DataspaceChildrenPolicy.INCLUDE_BRANCH_CHILDREN) || enum2.equals(DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN))
      {
        return 0;
      }
      if (enum2.equals(DataspaceChildrenPolicy.NONE))
      {
        return 1;
      }
      // Any other enum2, such as an all-descendants policy, ranks higher than the children
      // policies, so this side sorts first.
      return -1;
    }

    if (enum1.equals(DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN))
    {
      if (enum2.equals(DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN) || enum2.equals(DataspaceChildrenPolicy.INCLUDE_BRANCH_CHILDREN))
      {
        return 0;
      }
      if (enum2.equals(DataspaceChildrenPolicy.NONE))
      {
        return 1;
      }
      return -1;
    }

    if (enum1.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS))
    {
      if (enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS) || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS)
        || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
      {
        return 0;
      }
      // Every policy outside the descendants group, whether NONE or a children policy, ranks
      // lower, so this side sorts after it.
      return 1;
    }

    if (enum1.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS))
    {
      if (enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS) || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS)
        || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
      {
        return 0;
      }
      return 1;
    }

    if (enum1.equals(DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
    {
      if (enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS) || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS)
        || enum2.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS))
      {
        return 0;
      }
      return 1;
    }

    // A policy that matches none of the branches above compares equal to everything.
    return 0;
  }
}
