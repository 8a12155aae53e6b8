/*
 * Declares a facet over datasets. It exposes branch and version keys plus a selector path and node
 * for locating a dataspace, and two getDataspace variants that resolve the dataspace against a
 * value context. A dataset filter and an accept test for a single Adaptation decide which datasets
 * belong.
 */
package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.types.dataset.DatasetSetFilter;

@EBXReflection
public abstract interface SchemaFacetDatasetSet
{
  public abstract BranchKey getBranchKey();
  
  public abstract VersionKey getVersionKey();
  
  public abstract Path getDataspaceSelectorPath();
  
  public abstract SchemaNode getDataspaceSelectorNode();
  
  public abstract AdaptationHome getDataspace(ValueContext paramValueContext);
  
  public abstract AdaptationHome getDataspace(boolean paramBoolean, ValueContext paramValueContext);
  
  public abstract boolean accept(Adaptation paramAdaptation);
  
  public abstract DatasetSetFilter getDatasetFilter();
}
