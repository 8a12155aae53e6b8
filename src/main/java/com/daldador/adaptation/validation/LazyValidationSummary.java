package com.daldador.adaptation.validation;

import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.validation.ValidationReportInternal;

/** Summary that queries the underlying report only when a count is first requested. */
final class LazyValidationSummary implements ValidationSummary {
  /**
   * -1 marks a severity whose count has not been fetched yet.
   */
  private static final int UNSET = -1;

  private final ValidationReportInternal pvrReport;

  /** Cached item count per severity, indexed as given by {@link SeverityBridge}. */
  private final int[] counts = {UNSET, UNSET, UNSET, UNSET};

  public LazyValidationSummary(ValidationReportInternal pvrValidationReport) {
    this.pvrReport = pvrValidationReport;
  }

  @Override
  public int countItemsOfSeverity(Severity aSeverity) {
    // The index must be below 4, the length of the cache array.
    int index = SeverityBridge.getSeverityIndex(aSeverity);

    int count = counts[index];
    if (count != UNSET) return count;

    // not cached
    counts[index] = pvrReport.countItemsOfSeverity(aSeverity);
    // There is no locking, so concurrent first calls may each query the report.
    return counts[index];
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    return this.pvrReport.hasConstraintsWithTooManyMessages();
  }
}
