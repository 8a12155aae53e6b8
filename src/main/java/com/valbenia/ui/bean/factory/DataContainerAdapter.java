package com.valbenia.ui.bean.factory;

import com.valbenia.schema.Path;

/**
 * Adapts a read-only data container.
 * Any write attempt will throw an {@link UnsupportedOperationException}.
 *
 */
public class DataContainerAdapter
    implements DataContainer_RW
{
  private final DataContainer_R data;

  /**
   * Creates an adapter for the given data container.
   * @param data A read-only container.
   */
  public DataContainerAdapter(DataContainer_R data) {
    this.data = data;
  }

  @Override
  public Object get(Path path) {
    return data.get(path);
  }

  @Override
  public void set(Path path, Object value) {
    throw new UnsupportedOperationException();
  }
}
