package com.valbenia.ui.bean.factory;

import com.valbenia.schema.Path;
import com.valbenia.ui.bean.Bean_RW;

/**
 * Utility class to be extended as the base implementation for data object accessors.
 * Values are read from and written to an underlying data container.
 *
 */
public abstract class AbstractBean
    implements Bean_RW
{
  public static int instanceCount;
  private final DataContainer_RW data;

  /**
   * Creates a bean instance.
   * @param data The data container where properties will be read and written.
   */
  public AbstractBean(DataContainer_RW data) {
    this.data = data;
  }

  /**
   * Creates a read-only bean instance.
   * @param data The data container where properties will be read.
   */
  public AbstractBean(DataContainer_R data) {
    this(new DataContainerAdapter(data));
  }

  /**
   * Retrieves a value from the data container.
   * @param path The path of the data.
   * @return The value of the data.
   */
  protected Object get(Path path)
  {
    return data.get(path);
  }

  /**
   * Sets a value in the data container.
   * @param path The path of the data.
   * @param value The value of the data.
   */
  protected void set(Path path, Object value)
  {
    data.set(path, value);
  }
}
