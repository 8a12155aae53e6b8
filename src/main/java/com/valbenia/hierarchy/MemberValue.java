package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;

import java.util.List;

/**
 * The value of a member.
 *
 */
@EBXAddonAPI
public interface MemberValue
{
  /**
   * Indicates whether the current node value is null or undefined.
   * 
   * @return <code>true</code> if the current node value is null or undefined; <code>false</code> if 
   * it is not.
   */
  public boolean isNull();
  
  /**
   * Indicates whether the current node value is based on a record key.
   * 
   * @return <code>true</code> if the current node value is a record key; <code>false</code> if it is 
   * not.
   */
  public boolean isRecordKey();
  
  /**
   * Indicates whether the current node value is a property field.
   * 
   * @return <code>true</code> if the current node value is a property field; <code>false</code> if it is 
   * not.
   */
  public boolean isProperty();
  
  /**
   * Retrieves the value. The result depends on the type of the current member value.
   */
  public Object getValue();
  
  /**
   * Retrieves the Link value when it is set otherwise null.
   */
  public Object getLinkValue();
  
  /**
   * Retrieves the object values in a list. The result depends on the type of the current member value.
   * 
   * @return a {@link List} of objects
   */
  public List<Object> getValueAsList();
  
  /**
   * Formats the value as a string.
   * 
   * @return a {@link String} representation of the value
   */
  public String format();
  
  /**
   * Formats the link value returned by getLinkValue, as format does for getValue.
   */
  public String formatLink();
}
