/*
 * UI editor that writes the same fixed grey asterisk block in display, table and edit modes. The
 * field's value never reaches the page, and edit mode offers no input through which it could be
 * changed.
 */
package com.valbenia.d3;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * The <code>UIBeanEditor</code> that hides the password value in display and edit modes.
 */
@EBXReflection
public final class PasswordHiddenEditor extends UIBeanEditor
{
  @Override
  public void addForDisplay(
    UIResponseContext aResponse)
  {
    aResponse.add("<div style=\"color:#777777;\">*******</div>");
  }

  @Override
  public void addForDisplayInTable(
    UIResponseContext aResponse)
  {
    aResponse.add("<div style=\"color:#777777;\">*******</div>");
  }

  @Override
  public void addForEdit(
    UIResponseContext aResponse)
  {
    aResponse.add("<div style=\"color:#777777;\">*******</div>");
  }

}
