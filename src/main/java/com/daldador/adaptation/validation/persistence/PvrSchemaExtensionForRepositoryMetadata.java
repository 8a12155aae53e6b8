/*
 * Schema extension for the repository metadata dataset. Whatever dataset key is passed, it returns
 * the same core validation label. Occurrences of the functional validation links table are made
 * always read-only, and two user services are registered that reset either the selected or all
 * validation reports. The data is also opted out of incremental validation, dataset validation and
 * grid editing. The class keeps no state, so each hook answers the same way on every call.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.ui.UsdResetAllValidationReportsDeclaration;
import com.daldador.adaptation.validation.ui.UsdResetSelectedValidationReportsDeclaration;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

@EBXReflection
public final class PvrSchemaExtensionForRepositoryMetadata extends SchemaExtensionsForAdvancedIntegration {
  
  
  public final UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return CoreMessages.get_DataSet_Validation_Label();
  }

  
  public void defineExtensions(SchemaExtensionsContext aContext) {
    // The read-only rule is set on the links table path only, so other tables here keep whatever
    // access they otherwise have.
    aContext.setAccessRuleOnOccurrence(PvrFunctionalValidationLinks._TABLE.getPath(), AccessRule.ALWAYS_READ_ONLY);
    aContext.registerUserService(new UsdResetSelectedValidationReportsDeclaration());
    aContext.registerUserService(new UsdResetAllValidationReportsDeclaration());
  }
  
  
  public final boolean isNotConcernedByIncrementalValidation() {
    return true;
  }

  
  /**
   * Returns true for any dataset argument, so validating one of these datasets is refused
   * whichever one is asked about.
   */
  public final boolean isForbiddenToValidateDataSet(Adaptation aDataSet) {
    return true;
  }

  
  public final boolean isGridEditEnabled(Path aTablePath) {
    return false;
  }
}
