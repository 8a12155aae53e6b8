package com.valbenia.ui.service.definition;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceGroupKey;

import java.util.Locale;

/**
 * A named group of services. The label falls back to the group name, while a missing description
 * is reported as null rather than as an empty string.
 */
@EBXAddonAPI
public interface ServiceGroupDefinition
{
  /**
   * This key uniquely identifies the group in the programmatic user service registry of the
   * repository.
   * 
   * @return The key of the group.
   */
  ServiceGroupKey getKey();



  /**
   * UsdGroup derives this from its key.
   */
  boolean isBuiltIn();



  boolean isAddon();



  /**
   * @param locale
   *          The locale in which the label should be returned.
   * @return the service group label or the service group name if no label has been set
   */
  String getLabelOrName(Locale locale);



  /**
   * @param locale
   *          The locale in which the description should be returned.
   * @return the service group description or {@code null} if no description has been defined
   */
  String getDescriptionOrNull(Locale locale);
}
