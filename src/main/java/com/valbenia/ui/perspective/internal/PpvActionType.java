/*
 * Action type codes stored on menu items; PpvAction.newInstance parses them to choose the service
 * or the component subclass.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.EbxRuntimeException;

public enum PpvActionType
{
  SERVICE("S"),
  COMPONENT("C");

  /**
   * Null input yields null; any other code that is not exactly S or C throws, because the match is
   * case-sensitive.
   */
  public static PpvActionType parse(String aValue)
  {
    if (aValue == null)
    {
      return null;
    }
    for (PpvActionType item : values())
    {
      if (item.value.equals(aValue))
      {
        return item;
      }
    }
    throw new EbxRuntimeException("Unknown action type: " + aValue);
  }

  private final String value;

  private PpvActionType(String aValue)
  {
    this.value = aValue;
  }

  public String format()
  {
    return this.value;
  }
}
