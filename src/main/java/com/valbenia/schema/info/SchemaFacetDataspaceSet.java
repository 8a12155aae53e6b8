/*
 * Declares a set of dataspaces as include and exclude restriction lists plus a filter, with accept
 * deciding membership for a single AdaptationHome.
 */
package com.valbenia.schema.info;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.types.dataspace.DataspaceSetFilter;
import com.valbenia.schema.types.dataspace.DataspaceSetRestriction;

import java.util.List;

@EBXInternalAPI
public abstract interface SchemaFacetDataspaceSet
{
  public abstract List<DataspaceSetRestriction> getIncludes();
  
  public abstract List<DataspaceSetRestriction> getExcludes();
  
  public abstract DataspaceSetFilter getFilter();
  
  public abstract boolean accept(AdaptationHome paramAdaptationHome);
}
