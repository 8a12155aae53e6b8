package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import java.util.List;

/**
 * Contains values in a table link record.
 * <p>
 * Values are in the order defined by the table link: context link values,
 * then source value, then target value.
 */
public final class LinkTableInternalValues {
  private final List<Object> values;
  private final int size;

  public LinkTableInternalValues(List<Object> values) {
    this.values = values;
    size = this.values.size();
  }

  /**
   * @return The <b>source</b> field value of the table link
   */
  public Object getSourceValue() {
    // Needs at least two values, or get throws IndexOutOfBoundsException. With [context, source,
    // target] the size is 3, so the source is at index 1.
    return values.get(size - 2);
  }

  /**
   * @return The <b>target</b> field value of the table link
   */
  public Object getTargetValue() {
    // The target is always the last value.
    return values.get(size - 1);
  }

  /**
   * @return The <b>context</b> link value of the table link, if no context link -> null
   */
  public Object getContextValue() {
    // A context value exists only when there are more than the two source and target values.
    return size > 2 ? values.get(0) : null;
  }

  /**
   * Return the value at the given index
   * 
   * @param index Index in the values list {@link #values}
   * @return The value of the index 'i'
   */
  public Object getValue(int index) {
    return values.get(index);
  }

  /**
   * @return The number of values in the internal values
   */
  public int size() {
    return values.size();
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder("[");
    values.forEach(v -> b.append(v).append(","));
    return b.append("]").toString();
  }
}
