/*
 * Wraps a report so that per-severity counts are computed once and then reused, while item
 * iteration and the skipped flag go to the wrapped report on each call.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;

/**
 * Delegates to another report; item counts per severity are computed on demand and cached through
 * a {@link LazyValidationSummary}.
 */
public class LazyValidationReport implements ValidationReportInternal {
  private final ValidationReportInternal report;
  private final ValidationSummary summary;

  public LazyValidationReport(ValidationReportInternal report) {
    this.report = report;
    // Counts are cached by the summary after the first request for each severity, so if the
    // wrapped report changes later, counts stay as first read while iterators are still fetched
    // fresh from the wrapped report.
    this.summary = new LazyValidationSummary(report);
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    // The summary does not cache this flag; it asks the wrapped report on every call.
    return this.summary.hasConstraintsWithTooManyMessages();
  }

  @Override
  public int countItemsOfSeverity(Severity aSeverity) {
    return this.summary.countItemsOfSeverity(aSeverity);
  }

  @Override
  public boolean hasSkippedValidation() {
    return this.report.hasSkippedValidation();
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverity(Severity aSeverity) {
    return this.report.getItemsOfSeverity(aSeverity);
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity) {
    return this.report.getItemsOfSeverityOrMore(aSeverity);
  }

  @Override
  public ValidationItemsIterator getTooManyMessagesItems() {
    return this.report.getTooManyMessagesItems();
  }

  @Override
  public final String toString() {
    return new OToString(this).appendItem(this.toDisplayString()).finishWithHashCode();
  }
}
