/*
 * Schema extensions that RtaSchemaDefinition_V4 binds to the repository schema. They supply no
 * dataset labels and no extra types, and enable one-shot compilation, exclusion from incremental
 * validation and dependence on the reserved home.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

@EBXReflection
public final class RtaSchemaExtensions_V4 extends SchemaExtensionsForAdvancedIntegration
{
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    // Null means no custom label for any dataset.
    return null; // No user messages
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    // No type extension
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
  
  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }
}
