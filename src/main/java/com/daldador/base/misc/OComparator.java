package com.daldador.base.misc;

import java.util.Comparator;

/**
 * The OComparator allow a custom Comparator to be inverted.
 */
public class OComparator {
  //
  // Attribute(s).
  //
  protected Comparator<Object> comparator;
  protected boolean reverseOrder = false;

  //
  // Constructor(s).
  //

  /**
   * Constructor by default : the ordering is not inverted.
   *
   * @param comparator
   *          the real comparator...
   */
  public OComparator(final Comparator<Object> comparator) {
    this.comparator = comparator;
  }

  /**
   * Constructor.
   *
   * @param comparator
   *          the real comparator...
   * @param reverseOrder
   *          the boolean to configure the reverse of the order...
   */
  public OComparator(final Comparator<Object> comparator, final boolean reverseOrder) {
    this.comparator = comparator;
    this.reverseOrder = reverseOrder;
  }

  //
  // Public method(s).
  //

  /**
   * Get the wrapper comparator.
   *
   * @return the java Comparator object...
   */
  public Comparator<Object> getComparator() {
    return this.comparator;
  }

  /**
   * Get the reverse order.
   *
   * @return the boolean indicating the reverse order...
   */
  public boolean isReverseOrder() {
    return this.reverseOrder;
  }

}
