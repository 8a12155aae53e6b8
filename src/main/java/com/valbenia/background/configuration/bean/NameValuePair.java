/*
 * Mutable bean holding one name and one value: the no-argument constructor and setters let the
 * binding fill it, and a parameter with several values takes several pairs.
 */
package com.valbenia.background.configuration.bean;

/**
 * Java bean of an item of the user service location properties of a background task: a
 * parameter name and one of its values.
 */
public final class NameValuePair
{
  private String name;

  private String value;

  /**
   * For the bean binding of the task record.
   */
  public NameValuePair()
  {
  }

  public NameValuePair(String aName, String aValue)
  {
    this.name = aName;
    this.value = aValue;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String aName)
  {
    this.name = aName;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String aValue)
  {
    this.value = aValue;
  }
}
