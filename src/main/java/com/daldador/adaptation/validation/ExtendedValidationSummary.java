/*
 * Pairs a validation summary with status flags so that one status message can be picked for
 * display. Item counts and the too-many-messages flag come from the wrapped summary. The
 * validated, partially validated and unknown-constraints flags and the last-validation time are
 * copied once at construction, either from a dataset validation manager or as fixed values for a
 * severe-error result. getStatusMessage combines both sources.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationResultForSevereErrors;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.Date;

@EBXInternalAPI
public final class ExtendedValidationSummary implements ValidationSummary {
  private final ValidationSummary summary;
  private final boolean hasUnknownConstraints;
  private final boolean hasBeenValidated;
  private final boolean hasBeenPartiallyValidated;
  private final Date lastValidated;

  public ExtendedValidationSummary(
      ValidationSummary aSummary, DatasetValidationManager aDatasetValidationManager) {
    this.summary = aSummary;
    this.hasUnknownConstraints = aDatasetValidationManager.hasUnknownConstraints();
    this.hasBeenValidated = aDatasetValidationManager.hasDatasetBeenValidated();
    this.hasBeenPartiallyValidated = aDatasetValidationManager.hasDatasetBeenPartiallyValidated();
    this.lastValidated = aDatasetValidationManager.getTimeOfLastValidation();
  }

  /**
   * Treats a severe-error result as a completed validation with no unknown constraints and no
   * time, so getStatusMessage returns either the fatal message or the fully validated one.
   */
  public ExtendedValidationSummary(ValidationResultForSevereErrors aReport) {
    this.summary = aReport;
    this.hasUnknownConstraints = false;
    this.hasBeenValidated = true;
    this.hasBeenPartiallyValidated = true;
    this.lastValidated = null;
  }

  /**
   * Answers true unconditionally, whichever constructor built the object.
   */
  public boolean isValidationResultPotentiallyOutOfDate() {
    return true;
  }

  public UserMessageRef getStatusMessage() {
    // Checks run in priority order and the first match wins, so fatal items beat every flag. For
    // example, no fatals, not validated and partially validated give the partially validated
    // message at WARNING; no fatals, validated and unknown constraints give the
    // unknown-constraints message at INFO.
    if (this.summary.countFatals() > 0) {
      return CompilationMessages.get_Validation_Status_Helper_HasFatalErrors(Severity.FATAL);
    } else if (!this.hasBeenValidated) {
      if (this.hasBeenPartiallyValidated) {
        return CompilationMessages.get_Validation_Status_Helper_PartiallyValidated(
            Severity.WARNING);
      } else {
        return CompilationMessages.get_Validation_Status_Helper_HasNotBeenValidatedYet(
            Severity.WARNING);
      }
    } else if (this.hasUnknownConstraints) {
      return CompilationMessages.get_Validation_Status_Helper_HasUnknownConstraints(Severity.INFO);
    }

    return CompilationMessages.get_Validation_Status_Helper_FullyValidated(Severity.INFO);
  }

  @Override
  public int countItemsOfSeverity(Severity aSeverity) {
    return this.summary.countItemsOfSeverity(aSeverity);
  }

  public boolean hasBeenValidated() {
    return this.hasBeenValidated;
  }

  public boolean hasBeenPartiallyValidated() {
    return this.hasBeenPartiallyValidated;
  }

  public Date getTimeOfLastValidation() {
    return this.lastValidated;
  }

  @Override
  public String toString() {
    return new OToString(this).appendItem(this.toDisplayString()).finishWithHashCode();
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    return this.summary.hasConstraintsWithTooManyMessages();
  }
}
