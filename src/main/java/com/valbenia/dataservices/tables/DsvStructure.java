package com.valbenia.dataservices.tables;

import java.util.Set;

/**
 * The element structure required by a table operation handler.
 *
 */
public enum DsvStructure
{
  /** None */
  NO,

  SIMPLE,

  EXTENDED;

  /**
   * True if any handler requires exactly this structure; false for an empty set.
   */
  public static boolean containsRequiredStructure(Set<DsvTableOperationHandler> handlers, DsvStructure aStructure)
  {
    for (DsvTableOperationHandler handler: handlers)
    {
      if (handler.getRequiredStructure() == aStructure)
      {
        return true;
      }
    }
    return false;
  }
}
