package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXInternalAPI;

/**
 * Endpoint Categories version number available in EBX REST data service endpoint.
 * 
 */
@EBXInternalAPI
public enum DrcCategoryVersion
{

  /** The current version handled. */
  V1("v1");

  private final String webName;

  /**
   * Exact, case-sensitive match on the web name. Returns null for an unknown version such as "v2",
   * or for a null argument.
   */
  public static DrcCategoryVersion parseFromNameInPath(String aWebName)
  {
    for(DrcCategoryVersion categoryVersion: values())
    {
      if(categoryVersion.getWebName().equals(aWebName))
      {
        return categoryVersion;
      }
    }
    return null;
  }

  DrcCategoryVersion(String aWebName)
  {
    this.webName = aWebName;
  }

  public final String getWebName()
  {
    return this.webName;
  }

  /**
   * Returns the path segment, for example "v1".
   */
  @Override
  public String toString()
  {
    return this.webName;
  }
}
