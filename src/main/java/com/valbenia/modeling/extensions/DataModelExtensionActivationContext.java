package com.valbenia.modeling.extensions;

import com.valbenia.instance.Repository;

/**
 * The context of a {@link DataModelExtensionDeclarationAdvanced#isActivated(DataModelExtensionActivationContext) data model extension activation}.
 * 
 * @see DataModelExtensionDeclarationAdvanced#isActivated(DataModelExtensionActivationContext)
 */
public interface DataModelExtensionActivationContext
{
  /**
   * Returns the repository being started. 
   * 
   * @return The repository being started.
   */
  Repository getRepository();
}
