/*
 * Locates a resource by module name, resource type and relative path; unlike most facets here, it
 * does not extend SchemaFacet.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetOResource
{
  public abstract String getModuleName();
  
  public abstract String getResourceType();
  
  public abstract String getRelativePath();
}
