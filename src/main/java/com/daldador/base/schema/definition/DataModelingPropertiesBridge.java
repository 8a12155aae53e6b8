/*
 * Exposes the package-level test flag that switches off entity mapping restrictions to code
 * outside the package.
 */
package com.daldador.base.schema.definition;

public final class DataModelingPropertiesBridge
{

  public static final boolean isEntityMappingChecksDisabledForTests()
  {
    return DataModelingProperties.ENTITY_MAPPING_CHECKS_DISABLED_FOR_TESTS;
  }

  public static final void setEntityMappingChecksDisabledForTests(boolean aState)
  {
    DataModelingProperties.ENTITY_MAPPING_CHECKS_DISABLED_FOR_TESTS = aState;
  }

}
