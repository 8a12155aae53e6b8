/*
 * Provides the same two facet hooks for a dataspace-set constraint: its validation-message node
 * path and its value-part rows. The value row shows includes and excludes, then
 * IgnoreDataspacesDefaultExcludes only in an internal or addon development environment, then
 * filter only off cloud. These appear as editors when editing and as read-only displays otherwise.
 */
package com.valbenia.dma.ui;

import com.daldador.boot.VM;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

/**
 * UIBean for the "Constraints Advanced/OsdDataspaceSetConstraint" step.
 */
@EBXReflection
@SuppressWarnings("javadoc")
public final class FacetDataspaceSetUIBean extends FacetUIBean {

  @Override
  protected Path getValidationNodePath(final UIResponseContext aContext) {
    // This follows the same validation-node contract as the dataset-set bean, pointing at this
    // constraint's own message node.
    return MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage
        .getLastStep().toSelfPath();
  }

  @Override
  protected void displayValuePart(final boolean aIsForEdit, final UIResponseContext aContext) {

    aContext.startTableFormRow();
    // Computed once before the branch so edit and display modes apply the same test; either
    // environment check being true is enough.
    boolean isDev =
        VM.dev.isInternalDevelopmentEnvironment() || AddonDevelopment.isInternalAddonDevelopmentEnvironment();
    if (aIsForEdit) {
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingEditor(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes
          .getLastStep().toSelfPath());
      // Example: editing on cloud outside development yields just includes and excludes; in
      // development off cloud, all four fields appear.
      if (isDev) {
        aContext.addFormRowBestMatchingEditor(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_IgnoreDataspacesDefaultExcludes
            .getLastStep().toSelfPath());
      }
      if (!VM.isCloud()) {
        aContext.addFormRowBestMatchingEditor(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter
            .getLastStep().toSelfPath());
      }
    } else {
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes
          .getLastStep().toSelfPath());
      aContext.addFormRowBestMatchingDisplay(
          MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes
          .getLastStep().toSelfPath());
      if (isDev) {
        aContext.addFormRowBestMatchingDisplay(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_IgnoreDataspacesDefaultExcludes
            .getLastStep().toSelfPath());
      }
      if (!VM.isCloud()) {
        aContext.addFormRowBestMatchingDisplay(
            MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter
            .getLastStep().toSelfPath());
      }
    }
    // Closes the row opened at the start of the method; both branches fall through to here.
    aContext.endTableFormRow();
  }

}
