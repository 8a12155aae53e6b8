/*
 * Stands in when no real editor is available: edit and display modes each write a localized
 * unavailability message wrapped in an italic tag, and the table variants reuse those same
 * outputs.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;

/**
 * Placeholder editor rendering an "unavailable" message for edition and display.
 * 
 */
@EBXReflection
public final class UIBeanMissingEditor extends UIBeanEditor
{

  /** Default constructor. */
  public UIBeanMissingEditor()
  {
    super();
  }

  @Override
  public final void addForEdit(UIResponseContext aResponse)
  {
    aResponse.add("<i>");
    aResponse.add(EbxMessages.get_Editor_Editor_Unavailable());
    aResponse.add("</i>");
  }

  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    aResponse.add("<i>");
    aResponse.add(EbxMessages.get_Editor_Viewer_Unavailable());
    aResponse.add("</i>");
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    // Table cells reuse the plain display output, italic tags included.
    addForDisplay(aResponse);
  }

  @Override
  public void addForEditInTable(UIResponseContext aResponse)
  {
    addForEdit(aResponse);
  }
}
