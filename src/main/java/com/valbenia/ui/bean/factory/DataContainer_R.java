package com.valbenia.ui.bean.factory;

import com.valbenia.schema.Path;

/**
 * Data holder with read-access. This component aims to abstract the access to the underlying values of a bean.
 *
 */
public interface DataContainer_R
{
  /**
   * Retrieves a value at a node path.
   * @param path The node path.
   * @return The value of the node.
   */
  Object get(Path path);

}
