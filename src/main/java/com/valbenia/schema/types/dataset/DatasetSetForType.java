/*
 * Bean that adds three dataspace settings to the includes and excludes of DatasetSetImpl; each
 * setting is a plain string, stored and returned as given.
 */
package com.valbenia.schema.types.dataset;

import com.valbenia.build.EBXReflection;

/**
 * A dataset set as declared on a dataset name type: the includes and excludes of the set, and the
 * dataspace where its datasets are looked up. That dataspace is given either statically, by the
 * name of a branch or of a version, or by the path of a dataspace selector node.
 */
@EBXReflection
public class DatasetSetForType extends DatasetSetImpl
{
  /**
   * The setters don't clear one another, so branch, version and dataspaceSelector can all be set
   * at once; this class doesn't choose between them.
   */
  private String branch;
  private String version;
  private String dataspaceSelector;

  public final String getBranch()
  {
    return branch;
  }

  public final void setBranch(String aBranch)
  {
    this.branch = aBranch;
  }

  public final String getVersion()
  {
    return version;
  }

  public final void setVersion(String aVersion)
  {
    this.version = aVersion;
  }

  /**
   * @return the path, as declared, of the node whose value is the key of the dataspace, or null.
   */
  public final String getDataspaceSelector()
  {
    return dataspaceSelector;
  }

  public final void setDataspaceSelector(String aDataspaceSelector)
  {
    this.dataspaceSelector = aDataspaceSelector;
  }
}
