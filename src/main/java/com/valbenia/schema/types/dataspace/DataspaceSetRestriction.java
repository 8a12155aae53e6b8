/*
 * Read-only view of one restriction: its pattern, children policy and dataspace type.
 */
package com.valbenia.schema.types.dataspace;

public interface DataspaceSetRestriction
{

  public String getPattern();

  public DataspaceSet.DataspaceChildrenPolicy getEnumChildrenPolicy();

  public DataspaceSet.DataspaceType getEnumType();

}
