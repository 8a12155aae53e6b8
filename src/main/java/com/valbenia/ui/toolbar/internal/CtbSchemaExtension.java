/*
 * Registers no extra schema definitions and no dataset label. It tells the platform to compile the
 * toolbar schema in one pass, to leave it out of incremental validation, and to refuse validation
 * of any dataset.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

/**
 * Schema extensions for the toolbar data model.
 * 
 */
@EBXReflection
public final class CtbSchemaExtension extends SchemaExtensionsForAdvancedIntegration {

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
  }

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return null;
  }

  @Override
  public boolean isSchemaToCompileInOneShot() {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation() {
    return true;
  }

  @Override
  public boolean isForbiddenToValidateDataSet(Adaptation aDataSet) {
    // Returns true whatever dataset is passed.
    return true;
  }


}
