package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.clustering.canopy.CnyMandatoryFieldSets;

/**
 * This is a List of field sets strictly including mandatory field paths.<br>
 *
 * Then each record found in within the sorted index must contain a field of each set
 *
 */
@EBXAddonAPI
public interface MandatoryFieldSets {
  /**
   * Initialize an empty field sets
   * @return a new empty instance
   */
  public static MandatoryFieldSets create()
  {
    // Returns a new, empty list. setMandatoryFieldSets requires that the field sets added here are
    // not all empty together.
    return new CnyMandatoryFieldSets();
  }

  /**
   * Add a new field set.
   *
   * @param aSet the set to add strictly
   * @return itself
   */
  public MandatoryFieldSets addFieldSet(MandatoryFieldSet aSet);
}
