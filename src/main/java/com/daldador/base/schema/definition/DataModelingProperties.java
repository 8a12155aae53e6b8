/*
 * Holds the data modeling settings bound to configuration keys: data model modifier logging,
 * entity mapping restrictions and the debug level for virtual compilation logs. updateProperties
 * reloads all three from the given properties. A static test flag can override the entity mapping
 * restriction.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.boot.PropertiesFacade;

public final class DataModelingProperties
{

  // Properties bound to property files
  private final PropertyEntryOnBoolean dataModelModifierLogsActivated = new PropertyEntryOnBoolean(false, "ebx.addon.datamodelmodifier.log.activated");
  private final PropertyEntryOnBoolean entityMappingsDefaultEnabled = new PropertyEntryOnBoolean(true, "ebx.datamodel.entitymapping.default.activated");
  public static final String ENTITY_MAPPINGS_DEFAULT_ENABLED = "ebx.datamodel.entitymapping.default.activated";
  // Property for tests
  protected static boolean ENTITY_MAPPING_CHECKS_DISABLED_FOR_TESTS = false;

  private final PropertyEntryOnBoolean virtualCompilationLogsDebugLevel = new PropertyEntryOnBoolean(true, "ebx.datamodel.compilation.virtual.logs.level.debug");

  /**
   * Each entry reloads its value from the properties and keeps the default given at construction
   * when the key is absent.
   */
  public void updateProperties(boolean isInitialization, PropertiesFacade properties)
  {
    dataModelModifierLogsActivated.updateValue(properties);

    entityMappingsDefaultEnabled.updateValue(properties);

    virtualCompilationLogsDebugLevel.updateValue(properties);
  }

  final boolean isDataModelModifierLogsActivated()
  {
    return this.dataModelModifierLogsActivated.getBooleanValue();
  }

  public final boolean isVirtualCompilationDebugLogLevel()
  {
    return virtualCompilationLogsDebugLevel.getBooleanValue();
  }

  public final boolean isEntityMappingsRestrictionsActivated()
  {
    // Tests can disable the restrictions through this flag.
    if (ENTITY_MAPPING_CHECKS_DISABLED_FOR_TESTS)
    {
      return false;
    }
    // With the test flag off, the result is the configured value, which defaults to true.
    return entityMappingsDefaultEnabled.getBooleanValue();
  }

}
