package com.valbenia.ui.utils;

/**
 * A <code>Comparable</code> offering explicit ordering operators.
 *
 *  For any <code>a</code> and <code>b</code> instances of <code>Orderable</code>:
 * <ul>
 *  <li><tt>a.compareTo(b) &lt; 0</tt> if and only if <tt>a.isLessThan(b)</tt>;</li>
 *  <li><tt>a.compareTo(b) &gt; 0</tt> if and only if <tt>a.isGreaterThan(b)</tt>;</li>
 *  <li><tt>a.compareTo(b) &gt;= 0</tt> if and only if <tt>a.isGreaterThanOrEqualTo(b)</tt>;</li>
 *  <li><tt>a.compareTo(b) &lt;= 0</tt> if and only if <tt>a.isLessThanOrEqualTo(b)</tt>.</li>
 *  </ul>
 */
public interface Orderable<T> extends Comparable<T>
{
  /**
   * Each operator must agree with compareTo as listed above; Orderables offers the same four
   * checks as static helpers for plain Comparable values.
   */
  public abstract boolean isGreaterThan(T anotherValue);

  public abstract boolean isGreaterThanOrEqualTo(T anotherValue);

  public abstract boolean isLessThan(T anotherValue);

  public abstract boolean isLessThanOrEqualTo(T anotherValue);
}
