package com.daldador.base.validation;

import com.daldador.adaptation.validation.LazyValidationReport;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ValidationReportInternal} combining several validation report into one.
 * <p>
 * This implementation is extremely lazy: report items will be iterated only when something on the
 * final report is queried.
 */
public final class CombinedValidationReport implements ValidationReportInternal {

  /**
   * The reports being combined.
   */
  final Iterable<? extends ValidationReportInternal> reports;

  /**
   * @param someReports
   *          the reports to combine
   */
  public static ValidationReportInternal create(final Iterable<? extends ValidationReportInternal> someReports) {
    // The LazyValidationReport wrapper keeps the combined reports unqueried until something is
    // asked of the result.
    return new LazyValidationReport(new CombinedValidationReport(someReports));
  }

  /**
   * Creates a new merged report.
   * 
   * @param someReports
   *          A collection of reports to merge
   */
  private CombinedValidationReport(final Iterable<? extends ValidationReportInternal> someReports) {
    reports = someReports;
  }

  /**
   * @see com.daldador.base.validation.ValidationReportInternal#hasConstraintsWithTooManyMessages()
   */
  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    // Returns true at the first report that has such constraints; later reports are not queried.
    for (ValidationReportInternal report : reports)
      if (report.hasConstraintsWithTooManyMessages())
        return true;
    return false;
  }

  /**
   * @see com.daldador.base.validation.ValidationReportInternal#countItemsOfSeverity(com.daldador.base.text.Severity)
   */
  @Override
  public final int countItemsOfSeverity(final Severity aSeverity) {
    // The total of the per-report counts. An empty set of reports gives 0.
    int sum = 0;
    for (final ValidationReportInternal report : reports)
      sum += report.countItemsOfSeverity(aSeverity);
    return sum;
  }

  /**
   * Skipped validation is not supported: always returns false.
   */
  @Override
  public boolean hasSkippedValidation() {
    return false;
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverity(final Severity aSeverity) {
    // Iterators are obtained report by report as the chain advances, and items come in report
    // order.
    final IteratorUtils.AutoIterator<ValidationItemsIterator> iterators = IteratorUtils.map(reports.iterator(),
            vri -> vri.getItemsOfSeverity(aSeverity));
    return new ValidationItemsIterator(IteratorUtils.chainIterator(iterators));
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverityOrMore(final Severity aSeverity) {
    final IteratorUtils.AutoIterator<ValidationItemsIterator> iterators = IteratorUtils.map(reports.iterator(),
            vri -> vri.getItemsOfSeverityOrMore(aSeverity));
    return new ValidationItemsIterator(IteratorUtils.chainIterator(iterators));
  }

  @Override
  public ValidationItemsIterator getTooManyMessagesItems() {
    // Unlike the other getters, these iterators are all obtained up front, before chaining.
    List<IteratorUtils.AutoIterator<ValidationItem>> iterators = new ArrayList<>();
    try {
      for (ValidationReportInternal report : reports) {
        iterators.add(report.getTooManyMessagesItems());
      }
    } catch (Exception ex) {
      // If obtaining one iterator fails, those already obtained are closed before rethrowing. A
      // close failure is only logged, so the original exception propagates.
      for (IteratorUtils.AutoIterator<?> it : iterators) {
        try {
          it.close();
        } catch (Exception closeEx) {
          VM.log.validationError("Could not close iterator", closeEx);
        }
      }
      throw ExceptionUtils.rethrowException(ex);
    }

    return new ValidationItemsIterator(IteratorUtils.chainIterator(iterators.iterator()));
  }

  /**
   * Provides a string representation.
   *
   * @return A string representation.
   */
  @Override
  public final String toString() {
    return new OToString(this).appendItem(toDisplayString()).finishWithHashCode();
  }

}
