package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * Exposes a wizard's label and insertion mode. Its InsertionMode enum is a separate type from
 * UIInputTextWizard.InsertionMode.
 */
@EBXAddonAPI
public interface UIInputTextWizardCommon
{
  UserMessage getLabel();

  InsertionMode getInsertionMode();

  @EBXAddonAPI
  public static enum InsertionMode
  {
    /**
     * The selected value is inserted at the caret position
     */
    INSERT_AFTER_CURSOR,

    /**
     * The selected value replaces the value in the field
     */
    REPLACE;

    private InsertionMode()
    {
    }
  }
}
