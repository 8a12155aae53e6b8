/*
 * Schema extension for validation report datasets: it supplies a null dataset label, opts out of
 * incremental validation, forbids validating any dataset and disables grid editing for every path
 * passed in.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

@EBXReflection
public final class PvrSchemaExtensionForValidationReport extends SchemaExtensionsForAdvancedIntegration {
  
  
  public final UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return null;
  }

  
  public final boolean isNotConcernedByIncrementalValidation() {
    return true;
  }

  
  public final boolean isForbiddenToValidateDataSet(Adaptation aDataSet) {
    return true;
  }
  
  public final boolean isGridEditEnabled(Path aOccurrencePathInAdaptation) {
    return false;
  }

  /**
   * Registers nothing, unlike the repository metadata extension, so no access rules or user
   * services are attached to these datasets.
   */
  public void defineExtensions(SchemaExtensionsContext aContext) {
  }
}
