package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Information provided by the EBX5 runtime about a value change.
 * 
 */
@EBXPublicAPI
public interface ValueChange {

  /**
   * Returns the occurrence that has been modified.
   * @return the occurrence that has been modified.
   */
  public SchemaNode getModifiedNode();

  /**
   * Returns the value of this occurrence before the modification.
   * @return the value of this occurrence before the modification.
   */
  public Object getValueBefore();

  /**
   * Returns the value of this occurrence after the modification.
   * @return the value of this occurrence after the modification.
   */
  public Object getValueAfter();
}
