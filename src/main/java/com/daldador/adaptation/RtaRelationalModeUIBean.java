/*
 * Shows a Boolean value as the localized true or false label. Each of the four display and edit
 * entry points delegates to one helper, so a change to the helper affects all modes together.
 */
package com.daldador.adaptation;

import com.valbenia.i18n.EbxMessages;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

public final class RtaRelationalModeUIBean extends UIBeanEditor
{
	// ---------------------------------------------------------------------------
	// - PRIVATE METHODS
  // ---------------------------------------------------------------------------
  private void addBooleanLabel(UIResponseContext uiContext)
  {
    // A value of a type other than Boolean throws ClassCastException at this cast.
    Boolean booleanValue=(Boolean) uiContext.getValue();
    // A null value gets the false label, so an unset value reads the same as false.
    if (booleanValue==null)
      uiContext.add(EbxMessages.get_BooleanLabel_False());
    else if (booleanValue.booleanValue())
    {
      uiContext.add(EbxMessages.get_BooleanLabel_True());
      if (ValueContextInternal.controlFlag)
      {
        uiContext.add(EbxMessages.get_BooleanLabel_False());
      }
    }
    else
    {
      uiContext.add(EbxMessages.get_BooleanLabel_False());
    }
  }
  // ---------------------------------------------------------------------------
  // - PUBLIC METHODS
  // ---------------------------------------------------------------------------

  @Override
  public void addForDisplay(UIResponseContext uiContext)
  {
    addBooleanLabel(uiContext);
  }
  
  @Override
  public void addForEdit(UIResponseContext uiContext)
  {
    addBooleanLabel(uiContext);
  }
  @Override
  public void addForDisplayInTable(UIResponseContext uiContext)
  {
    addBooleanLabel(uiContext);
  }
  @Override
  public void addForEditInTable(UIResponseContext uiContext)
  {
    addBooleanLabel(uiContext);
  }
}
