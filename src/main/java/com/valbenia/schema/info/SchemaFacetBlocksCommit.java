/*
 * Three settings for a facet's blocksCommit option, each paired with its text form. parse maps
 * text back to a constant, and the is methods test which constant this is.
 */
package com.valbenia.schema.info;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public enum SchemaFacetBlocksCommit
{
  ON_INSERT_UPDATE_DELETE("onInsertUpdateOrDelete"),
  USER_SUBMIT_CHECK_MODIFIED_VALUES("onUserSubmit-checkModifiedValues"),
  NEVER("never");
  
  private final String name;
  
  public final String getName()
  {
    return this.name;
  }
  
  private SchemaFacetBlocksCommit(String aName)
  {
    this.name = aName;
  }
  
  /**
   * Compares without regard to case, so "NEVER" and "never" both give NEVER. A null or any other
   * text, e.g. "onInsert", throws IllegalArgumentException naming the value.
   */
  public static SchemaFacetBlocksCommit parse(String aValue)
  {
    if (ON_INSERT_UPDATE_DELETE.getName().equalsIgnoreCase(aValue)) {
      return ON_INSERT_UPDATE_DELETE;
    }
    if (USER_SUBMIT_CHECK_MODIFIED_VALUES.getName().equalsIgnoreCase(aValue)) {
      return USER_SUBMIT_CHECK_MODIFIED_VALUES;
    }
    if (NEVER.getName().equalsIgnoreCase(aValue)) {
      return NEVER;
    }
    throw new IllegalArgumentException("Unknown blocksCommit value [" + aValue + "].");
  }
  
  public boolean isOnInsertUpdateOrDelete()
  {
    return this == ON_INSERT_UPDATE_DELETE;
  }
  
  public boolean isUserSubmitCheckModifiedValues()
  {
    return this == USER_SUBMIT_CHECK_MODIFIED_VALUES;
  }
  
  public boolean isNever()
  {
    return this == NEVER;
  }
  
  /**
   * Built with OToString around the text form rather than the constant name.
   */
  public String toString()
  {
    return new OToString(this).appendBasic(getName()).finish();
  }
}
