package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;

/**
 * An Iterator over the items of a validation report.
 *
 * @see ValidationReportItem
 * @see ValidationReport#getItemsOfSeverity(com.daldador.base.text.Severity)
 *
 */
@EBXPublicAPI
public interface ValidationReportItemIterator extends AutoCloseable
{
  /**
   * Returns <code>true</code> if the iteration has more elements.
   *
   * @return <code>true</code> if the iterator has more elements.
   */
  public boolean hasNext();

  /**
   * Returns the next element in the iteration.
   *
   * @return the next element in the iteration
   */
  public ValidationReportItem nextItem();

  /**
   * Releases the iterator resources.
   */
  @Override
  public void close();
}
