/*
 * Copies another report once, keeping only the items the predicate accepts, and answers every
 * report query from that copy. The copy is made in the constructor, so later changes to the
 * delegate are not seen and the predicate runs once per item.
 */
package com.daldador.base.validation;

import com.daldador.base.text.Severity;

import java.util.function.Predicate;

/**
 * A {@link ValidationReportInternal} implementation wrapping a delegate validation report and
 * filtering its content using a {@link Predicate}.
 * <p>
 * The filtering is done in constructor.
 */
public class FilteredValidationReport implements ValidationReportInternal {

  /**
   * Holds only the accepted items; every query below delegates to it.
   */
  private final ValidationResultImpl filtredResult;

  /**
   * @param aDelegate
   *          the wrapped report
   * @param aFilter
   *          the predicate filtering the underlying items
   */
  public FilteredValidationReport(final ValidationReportInternal aDelegate,
      final Predicate<ValidationItem> aFilter) {
    filtredResult = filterValidationReport(aDelegate, aFilter);
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    // Answered by the new result, built only from the copied items, not by the delegate.
    return filtredResult.hasConstraintsWithTooManyMessages();
  }

  @Override
  public int countItemsOfSeverity(final Severity aSeverity) {
    return filtredResult.countItemsOfSeverity(aSeverity);
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverity(final Severity aSeverity) {
    return filtredResult.getItemsOfSeverity(aSeverity);
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverityOrMore(final Severity aSeverity) {
    return filtredResult.getItemsOfSeverityOrMore(aSeverity);
  }

  @Override
  public ValidationItemsIterator getTooManyMessagesItems() {
    return filtredResult.getTooManyMessagesItems();
  }

  @Override
  public boolean hasSkippedValidation() {
    // Taken from the new result as well, not from the delegate.
    return filtredResult.hasSkippedValidation();
  }

  private static ValidationResultImpl filterValidationReport(
      final ValidationReportInternal aValidationReport, final Predicate<ValidationItem> aFilter) {
    final ValidationResultImpl valResultImpl = new ValidationResultImpl();

    // Only items of INFO severity or more are read; the try-with-resources closes the delegate's
    // iterator even when the predicate throws.
    try (ValidationItemsIterator iterator = aValidationReport
        .getItemsOfSeverityOrMore(Severity.INFO)) {
      while (iterator.hasNext()) {
        // The cast lets the predicate and addItem take the item as a ValidationItem.
        ValidationItem item = (ValidationItem) iterator.nextItem();
        if (aFilter.test(item)) {
          valResultImpl.addItem(item);
        }
      }
      return valResultImpl;
    }
  }

}
