/*
 * Renders a home key field as localized display text, and the edit and table modes output the same
 * text as plain display.
 */
package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

public final class RtaHomeKeyUIBean extends UIBeanEditor
{

  /**
   * Null or blank yields an empty string, and a value that HomeKey.parse rejects is shown raw, so
   * a malformed key is still shown rather than raising.
   */
  private String displayValue(UIResponseContext context)
  {
    String hkValue = (String) context.getValue();
    if (hkValue == null || hkValue.trim().length() == 0)
    {
      return "";
    }
    HomeKey hk;
    try
    {
      hk = HomeKey.parse(hkValue);
    }
    catch (IllegalArgumentException ex)
    {
      return hkValue;
    }
    return hk.toDisplayString(context.getLocale());
  }

  @Override
public void addForDisplay(UIResponseContext context)
  {
    context.add(displayValue(context));
  }

  @Override
public void addForEdit(UIResponseContext context)
  {
    addForDisplay(context);
  }

  @Override
public void addForDisplayInTable(UIResponseContext context)
  {
    addForDisplay(context);
  }

  @Override
public void addForEditInTable(UIResponseContext context)
  {
    // Goes through addForDisplayInTable, which reaches addForDisplay, so all four modes share one
    // rendering path.
    addForDisplayInTable(context);
  }
}
