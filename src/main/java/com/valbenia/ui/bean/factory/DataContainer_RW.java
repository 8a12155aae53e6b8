package com.valbenia.ui.bean.factory;

import com.valbenia.schema.Path;

/**
 * Data holder with read/write access. This component aims to abstract the access to the underlying values of a bean.
 *
 */
public interface DataContainer_RW
    extends DataContainer_R
{
  /**
   * Defines a value at a node path.
   * @param path The node path.
   * @param value The value to set.
   */
  void set(Path path, Object value);

}
