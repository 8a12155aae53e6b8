/*
 * Identifies a dataset by an optional dataspace key and a reference. LBuilderImpl creates it for
 * tables, and LJoinTask creates it for join targets in other containers.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.instance.HomeKey;

final class LDataset
{
  private final HomeKey dataspaceKey;
  private final AdaptationReference reference;

  public LDataset(HomeKey aDataspace, AdaptationReference aReference)
  {
    this.dataspaceKey = aDataspace;
    this.reference = aReference;
  }

  public HomeKey getDataspaceKey()
  {
    return this.dataspaceKey;
  }

  public AdaptationReference getReference()
  {
    return this.reference;
  }

  public String getAlias()
  {
    // Without a dataspace the alias is "/" plus the reference name; with one, the formatted key
    // comes before the "/".
    if(dataspaceKey == null)
    {
      return "/"+this.reference.getStringName();
    }
    else
    {
      return this.dataspaceKey.format()+"/"+this.reference.getStringName();
    }
  }
}
