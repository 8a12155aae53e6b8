/*
 * Three flags that classify a facet's dependency as explicit, local or unknown.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public interface SchemaFacetDependencyType
{
  public abstract boolean isExplicitDependency();
  
  public abstract boolean isLocalDependency();
  
  public abstract boolean isUnknownDependency();
}
