/*
 * Supplies the two hooks the abstract facet base calls for a dataset-set constraint: the path of
 * its validation-message node and the rows of its value part. The value part is one table form row
 * listing branch, version, dataspace selector, includes and excludes, then filter only when
 * VM.isCloud() is false. The edit flag only swaps editors for read-only displays, keeping the same
 * nodes in the same order. Each path is the last step of a model constant, made relative to the
 * current node.
 */
package com.valbenia.dma.ui;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

/**
 * UIBean for the "Constraints Advanced/OsdDatasetSetConstraint" step.
 */
@EBXReflection
@SuppressWarnings("javadoc")
public final class FacetDatasetSetUIBean extends FacetUIBean {

  @Override
  protected Path getValidationNodePath(final UIResponseContext aContext) {
    // The base uses this path both for the validation tab header and for the validation widget, so
    // it must name a node under the edited node.
    return MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage
        .getLastStep().toSelfPath();
  }

  
  @Override
  // cette méthode sert à définir le rendu de la partie "valeur"
  protected void displayValuePart(final boolean aIsForEdit, final UIResponseContext aContext) {

    // Opened here and closed once after either branch, so the row stays balanced whichever mode is
    // rendered.
    aContext.startTableFormRow();
    if (aIsForEdit) {
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Includes
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes
          .getLastStep().toSelfPath());
      // Filter is left out on cloud. The display branch repeats this test so both modes show the
      // same fields: for example, five rows on cloud and six elsewhere.
      if (!VM.isCloud()) {
        aContext.addFormRowBestMatchingEditor(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Filter
            .getLastStep().toSelfPath());
      }
    } else {
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Includes
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes
          .getLastStep().toSelfPath());
      if (!VM.isCloud()) {
        aContext.addFormRowBestMatchingDisplay(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Filter
            .getLastStep().toSelfPath());
      }
    }
    aContext.endTableFormRow();
  }


}
