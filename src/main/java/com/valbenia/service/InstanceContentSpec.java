package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * Defaults: descendants excluded; header, rights and values included. Ignored nodes stay null
 * until set through InstanceContentSpecBridge.
 */
@EBXPublicAPI
public class InstanceContentSpec
{

  private boolean includeAllDescendants = false;

  private boolean includeHeader = true;

  private boolean includeRights = true;

  private boolean includeValues = true;

  /**
   * Holds the caller's list as given; it is not copied on set or get.
   */
  private List<SchemaNode> ignoredNodes;

  public boolean isIncludeAllDescendants()
  {
    return includeAllDescendants;
  }

  /**
   * Indicates if the exported data must also include the descendants of the instance.
   *
   * @param includeAllDescendants boolean
   */
  public void setIncludeAllDescendants(boolean includeAllDescendants)
  {
    this.includeAllDescendants = includeAllDescendants;
  }

  public boolean isIncludeHeader()
  {
    return includeHeader;
  }

  /**
   * Indicates if the import or the export must include the header instance information.
   *
   * @param includeHeader boolean
   */
  public void setIncludeHeader(boolean includeHeader)
  {
    this.includeHeader = includeHeader;
  }

  public boolean isIncludeRights()
  {
    return includeRights;
  }

  /**
   * Indicates if the import or export must include the instance rights for users.
   *
   * @param includeRights boolean
   */
  public void setIncludeRights(boolean includeRights)
  {
    this.includeRights = includeRights;
  }

  public boolean isIncludeValues()
  {
    return includeValues;
  }

  /**
   * Indicates if the import or the export must include all the values.
   *
   * @param includeValues boolean
   */
  public void setIncludeValues(boolean includeValues)
  {
    this.includeValues = includeValues;
  }

  /**
   * Protected, so code outside the package reaches it only through InstanceContentSpecBridge.
   */
  protected void setIgnoredNodes(List<SchemaNode> ignoredNodes)
  {
    this.ignoredNodes = ignoredNodes;
  }

  protected List<SchemaNode> getIgnoredNodes()
  {
    return this.ignoredNodes;
  }

}
