package com.valbenia.view.hierarchy;

/**
 * Represents an aggregated value for a single member of an aggregator.
 *
 */
public interface Aggregate
{
  /**
   * Returns the number of members in the aggregated set.

   * @return the number of members in the aggregated set.
   */
  public int getCount();

  /**
   * Returns the sum of the member values.
   * @return the sum of the member values.
   */
  public Object getSum();

  /**
   * Returns the minimum value.
   * @return the minimum value.
   */
  public Object getMin();

  /**
   * Returns the maximum value.
   * @return the maximum value.
   */
  public Object getMax();

}
