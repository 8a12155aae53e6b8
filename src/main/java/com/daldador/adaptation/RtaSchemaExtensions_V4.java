package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

/**
 * Schema Extension for the internal repository schema. It depends on the reserved Home,
 * is compiled in one shot and is not concerned by incremental validation.
 */
public final class RtaSchemaExtensions_V4 extends SchemaExtensionsForAdvancedIntegration
{
  @Override
  public void defineExtensions(SchemaExtensionsContext context)
  {
    // Nothing at all
  }
  
  @Override
  public UserMessage getDataSetLabel(AdaptationReference schemaReference)
  {
    return null;
  }
  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }



  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }
  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }    
}
