package com.valbenia.module;

import com.valbenia.build.EBXInternalAPI;

/**
 * A class to declare a resource contained in a module JAR.
 * <p>
 * The resource may be associated with a {@link ResourceCondition}.
 * </p>
 */
@EBXInternalAPI
public final class ModuleResource
{
  private final String            resourceName;
  private final ResourceCondition condition;

  /**
   * A resource without condition.
   */
  public ModuleResource(String aResourceName)
  {
    this(aResourceName, null);
  }

  /**
   * A resource associated with the specified condition.
   */
  public ModuleResource(String aResourceName, ResourceCondition aCondition)
  {
    resourceName = aResourceName;
    condition = aCondition;
  }

  public final String getResourceName()
  {
    return resourceName;
  }

  public final ResourceCondition getCondition()
  {
    return condition;
  }
}
