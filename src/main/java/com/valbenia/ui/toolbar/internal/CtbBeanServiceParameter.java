/*
 * Holds one name and value pair for a toolbar service parameter. The pair is filled through plain
 * setters and read back unchanged by the getters, and both fields start null.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;

/**
 * One named input parameter of a toolbar service; name and value are stored as given.
 */
@EBXReflection
public final class CtbBeanServiceParameter
{
  private String name;

  private String value;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
