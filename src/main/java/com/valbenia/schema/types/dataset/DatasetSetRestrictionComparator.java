/*
 * Orders restrictions by children policy: NONE first, then INCLUDE_DIRECT_CHILDREN, then
 * INCLUDE_ALL_DESCENDANTS. Sorting with it puts the narrowest restrictions first.
 */
package com.valbenia.schema.types.dataset;

import java.util.Comparator;

public final class DatasetSetRestrictionComparator implements Comparator<DatasetSetRestriction>
{
  protected static final DatasetSetRestrictionComparator SINGLETON = new DatasetSetRestrictionComparator();

  @Override
  public int compare(DatasetSetRestriction o1, DatasetSetRestriction o2)
  {
    DatasetSet.DatasetChildrenPolicy enum1 = o1.getEnumChildrenPolicy();
    DatasetSet.DatasetChildrenPolicy enum2 = o2.getEnumChildrenPolicy();

    if (enum1.equals(DatasetSet.DatasetChildrenPolicy.NONE))
    {
      if (enum2.equals(DatasetSet.DatasetChildrenPolicy.NONE))
      {
        return 0;
      }
      return -1;
    }
    if (enum1.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_DIRECT_CHILDREN))
    {
      if (enum2.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_DIRECT_CHILDREN))
      {
        return 0;
      }
      if (enum2.equals(DatasetSet.DatasetChildrenPolicy.NONE))
      {
        return 1;
      }
      // Direct children sorts after NONE and before any other policy, such as all descendants.
      return -1;
    }
    if (enum1.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
    {
      if (enum2.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
      {
        return 0;
      }
      return 1;
    }
    // When the left policy is none of the three tested above, it compares equal to whatever it
    // meets.
    return 0;
  }
}
