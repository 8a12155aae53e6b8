package com.valbenia.service.comparison;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * This interface represents an extra element in the data-model.
 */
@EBXInternalAPI
public interface ExtraSchemaNode
{
  /**
   * Return the value of the element in the schema node.
   *
   * @return The value of the element in the schema node.
   */
  public Object getExtraNodeValue();

  /**
   * Returns the path of the extra element in the data-model.
   *
   * @return the path of the extra element.
   *
   */
  public Path getExtraNodePath();

  /**
   * Indicates if the extra element in the data-model exists on the left side of the occurrence or not.
   *
   * @return <code>true</code> if the extra element exists on the left side of the occurrence,
   *         <code>false</code> otherwise.
   */
  public boolean isOnLeft();

  /**
   * Indicates if the extra element in the data-model exists on the right side of the occurrence or not.
   *
   * @return <code>true</code> if the extra element exists on the right side of the occurrence,
   *         <code>false</code> otherwise.
   */
  public boolean isOnRight();
}
