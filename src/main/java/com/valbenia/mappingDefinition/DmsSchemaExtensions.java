/*
 * Schema extension for the mapping schema. It gives every dataset the same fixed label and marks
 * the schema as tied to a reserved dataspace and compiled in one shot. The schema is excluded from
 * incremental validation and dataset validation, and the whole mapping tree is made read-only.
 */
package com.valbenia.mappingDefinition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

@EBXReflection
public final class DmsSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return CoreMessages.get_DataSet_MappingDefinition_Label();
  }
  
  @Override
  public boolean isDependentOnReservedHome() {
    return true;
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
    return true;
  }
  
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
    // Applies ALWAYS_READ_ONLY to the root node and all its descendants, which covers each table
    // path in DmsMappingDefinition_1_0.
    aContext.setAccessRuleOnNodeAndAllDescendants(DmsMappingDefinition_1_0._MappingDefinition, true, AccessRule.ALWAYS_READ_ONLY);
  }
  
}
