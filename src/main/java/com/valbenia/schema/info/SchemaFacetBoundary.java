/*
 * Shared shape of the four boundary facets: the bound as a plain Object, and a path.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

@EBXPublicAPI
public abstract interface SchemaFacetBoundary
  extends SchemaFacet
{
  public abstract Object getBound();
  
  public abstract Path getPath();
}
