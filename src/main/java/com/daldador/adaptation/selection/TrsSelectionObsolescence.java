/*
 * Tracks whether any level of a hierarchy's dimension has gone stale, using one
 * HDimensionLevelObsolescence per level that is created on the first check of that level.
 */
package com.daldador.adaptation.selection;

import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevelObsolescence;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Access to view count of the table.
 * </p>
 * <p>
 * Use the view count to track dataset obsolescence.
 * </p>
 */
public final class TrsSelectionObsolescence {

  private final Map<HDimensionLevel, HDimensionLevelObsolescence> obsolescences =
      new HashMap<HDimensionLevel, HDimensionLevelObsolescence>();

  public TrsSelectionObsolescence(Hierarchy hierarchy) {
    for (DimensionLevel level : hierarchy.getConfiguration().getDimension().getLevels()) {
      this.obsolescences.put((HDimensionLevel) level, null);
    }
  }

  public boolean isObsolete() {
    // Stops at the first obsolete level, leaving later levels unchecked in that call; a level
    // without a tracker counts as obsolete, so every call returns true while any level still lacks
    // one.
    for (HDimensionLevel level : this.obsolescences.keySet())
      if (this.isObsoleteAndUpdateViewCount(level))
        return true;
    return false;
  }

  private boolean isObsoleteAndUpdateViewCount(HDimensionLevel level) {
    HDimensionLevelObsolescence obsolescence = this.obsolescences.get(level);
    if (obsolescence == null) {
      // Replacing the value of an existing key is not a structural change, so this put does not
      // break the keySet iteration in isObsolete.
      this.obsolescences.put(level, new HDimensionLevelObsolescence(level));
      return true;
    }
    return obsolescence.isObsoleteAndUpdate();
  }

}
