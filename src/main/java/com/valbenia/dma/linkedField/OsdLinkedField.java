/*
 * Holds one mutable linked-field string with a plain getter and setter; values, including null,
 * are stored as given.
 */
package com.valbenia.dma.linkedField;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class OsdLinkedField
{

  private String linkedField;

  /**
   * 
   * Accesses Linked Field property.
   * 
   */
  public final String getLinkedField()
  {
    return linkedField;
  }

  /**
   * 
   * Modifies Linked Field property.
   * 
   */
  public final void setLinkedField(final String linkedField)
  {
    this.linkedField = linkedField;
  }

}
