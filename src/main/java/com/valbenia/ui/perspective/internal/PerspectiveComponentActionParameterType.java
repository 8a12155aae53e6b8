package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum PerspectiveComponentActionParameterType
{
  /** Represents a parameter which is a Java {@code String} */
  STRING("string"),

  /** Represents a parameter which is a Java {@code Double}  */
  DOUBLE("double"),

  /** Represents a parameter which is a Java {@code Boolean}  */
  BOOLEAN("boolean");

  /**
   * Inverse of format(). null gives null. Any other unmatched code, including one that differs
   * only in case, throws EbxRuntimeException.
   */
  public static PerspectiveComponentActionParameterType parse(String aValue)
  {
    if (aValue == null)
    {
      return null;
    }
    for (PerspectiveComponentActionParameterType item : values())
    {
      if (item.value.equals(aValue))
      {
        return item;
      }
    }
    throw new EbxRuntimeException("Unknown parameter type: " + aValue);
  }

  /**
   * The lowercase code kept in stored component parameter data.
   */
  private final String value;

  private PerspectiveComponentActionParameterType(String aValue)
  {
    this.value = aValue;
  }

  public String format()
  {
    return this.value;
  }
}
