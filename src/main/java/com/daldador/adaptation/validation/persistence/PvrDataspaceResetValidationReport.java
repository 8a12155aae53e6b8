/*
 * Null-object state for a validation dataspace whose report was reset. Every report query returns
 * ValidationReportInternal.emptyReport(), there is no PVR dataset, and no severity is found on any
 * node. The status is RESET and needsFullValidation is true, so callers know a full validation is
 * required. The class has no state, so one shared instance is exposed through instance().
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.ValidationSpec;

/**
 * State of a validation whose report has been reset: every report is empty,
 * the status is RESET and a full validation is needed.
 * <br/>
 * - Never a persistence issue (doesn't write anything in the persistence) <br/>
 */
public final class PvrDataspaceResetValidationReport implements PvrDataspace {

  /**
   * Single instance shared by all callers; the private constructor prevents any other instance.
   */
  private static final PvrDataspace SINGLETON = new PvrDataspaceResetValidationReport();

  private PvrDataspaceResetValidationReport() {
  }

  @Override
  public PvrDataset getPvrDatasetOrNull() {
    // No persisted dataset backs this state, so callers must handle null.
    return null;
  }

  @Override
  public ValidationReportInternal getValidationReport(ValidationSpec aSpec) {
    return ValidationReportInternal.emptyReport();
  }

  @Override
  public ValidationReportInternal getValidationReportForRecord(CfOccurrence aRecord) {
    return ValidationReportInternal.emptyReport();
  }

  @Override
  public ValidationReportInternal getValidationMessagesFromConstraintsOnTable(CfOccurrence aRecord) {
    return ValidationReportInternal.emptyReport();
  }

  @Override
  public ValidationReportInternal getValidationReportForNode(Adaptation aContainer, TNode aNode) {
    return ValidationReportInternal.emptyReport();
  }

  public static PvrDataspace instance() {
    return SINGLETON;
  }

  @Override
  public boolean needsFullValidation() {
    return true;
  }

  @Override
  public PvrDatasetImpl.ValidationStatus getValidationStatus() {
    return PvrDatasetImpl.ValidationStatus.RESET;
  }


  @Override
  public Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants) {
    // Null means no severity is known for the node, whether or not descendants are included.
    return null;
  }

  @Override
  public void debug() {
  }

  @Override
  public void debugMetadata() {
  }

  @Override
  public boolean validationHasBeenAborted() {
    // A reset is not an abort, so this stays false even though needsFullValidation is true.
    return false;
  }


}
