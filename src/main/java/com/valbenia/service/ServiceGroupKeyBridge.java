package com.valbenia.service;

import com.daldador.base.repository.ModuleName;

/**
 * 
 * A bridge class providing access to {@link ServiceGroupKey} methods.
 *
 */
public final class ServiceGroupKeyBridge
{
  /**
   * Returns the ServiceGroupKey associated to a GroupName in a Service Group definition.
   * @param aName Raw name of the service group
   * @param aDeclaringModule Name of the module where the service group is 
   * being declared.
   * @return The ServiceGroupKey corresponding to the GroupName
   */
  public static ServiceGroupKey forRawServiceGroupName(
    String aName,
    ModuleName aDeclaringModule)
  {
    // Gives code outside this package access to the protected factory. Forwards without added
    // checks.
    return ServiceGroupKey.forRawServiceGroupName(aName, aDeclaringModule);
  }
  
  /**
   * Returns the ServiceGroupKey for a builtInName.
   * @param aName the key name
   * @return A ServiceGroupKey
   */
  public static ServiceGroupKey forBuiltInGroupName(String aName)
  {
    // Returns a new key on each call, equal to a constant of the same name by full name only.
    return ServiceGroupKey.forBuiltInName(aName);
  }
}
