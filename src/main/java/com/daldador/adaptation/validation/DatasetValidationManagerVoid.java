/*
 * A do-nothing DatasetValidationManager with no dataset behind it: every query answers with the
 * shared empty report, false or null, and reset does nothing. Callers reach it through the single
 * shared instance, so they can hold a manager without checking for its absence. Passed to
 * ExtendedValidationSummary, its false flags lead to the not-yet-validated status whenever the
 * summary holds no fatal item.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.businessObjects.MainEntity;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;

public final class DatasetValidationManagerVoid implements DatasetValidationManager {

  public static final DatasetValidationManagerVoid SINGLETON = new DatasetValidationManagerVoid();

  /**
   * Private so that SINGLETON stays the only instance; the class holds no state, so one instance
   * can serve every caller.
   */
  private DatasetValidationManagerVoid() {}

  @Override
  public DstDataset getDataset() {
    return null;
  }

  @Override
  public ValidationReportInternal getValidationReport(ValidationSpec aSpec) {
    return IteratorValidationReport.empty();
  }

  @Override
  public ValidationReport getValidationReportForNode(
      CfContent aContainer, TNode aNode, ValidationSpec aSpec) {
    return IteratorValidationReport.empty();
  }

  @Override
  public ValidationReport getValidationReportForBusinessObject(
      MainEntity aMainEntity, ValidationSpec aSpec) {
    return IteratorValidationReport.empty();
  }

  @Override
  public boolean hasDatasetBeenValidated() {
    return false;
  }

  @Override
  public boolean hasDatasetBeenPartiallyValidated() {
    return false;
  }

  @Override
  public void resetValidationReportForDataset(boolean resetChildren, Logger aLogger) {}

  @Override
  public boolean hasUnknownConstraints() {
    return false;
  }

  @Override
  public boolean hasObsoleteElementsInDataset() {
    return false;
  }

  @Override
  public Severity getHigherSeverityOnNode(
      TNode aNode,
      CfContent aContent,
      boolean includeDescendants,
      boolean waitForConcurrentValidationEnding) {
    // Returns null rather than a severity, so callers of this manager must handle a null result.
    return null;
  }

  @Override
  public Date getTimeOfLastValidation() {
    return null;
  }

  @Override
  public boolean validationHasBeenAborted() {
    return false;
  }
}
