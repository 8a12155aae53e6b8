/*
 * Records where a table lives from a home key and an instance name. The key's name goes to branch
 * when the key is a branch and to version otherwise, leaving the other field null.
 */
package com.valbenia.dataservices.tables;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.instance.HomeKey;

public final class DslTableContext
{
  private final String branch;
  private final String version;
  private final String instance;

  public DslTableContext(HomeKey aKey, AdaptationName anInstanceName)
  {
    if(aKey.isBranch())
    {
      this.branch = aKey.getName();
      this.version = null;
    }
    else
    {
      this.branch = null;
      this.version = aKey.getName();
    }
    this.instance = anInstanceName.getStringName();
  }

  public String getBranch()
  {
    return this.branch;
  }

  public String getVersion()
  {
    return this.version;
  }

  public String getInstance()
  {
    return this.instance;
  }

}
