/*
 * Renders a stored message in italics in every mode: addForDisplay formats it in the response
 * locale, and the edit and in-table variants all delegate to it, so the four outputs are
 * identical.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;

/**
 * Editor that renders a fixed message in italics, in place of an editor that could not be created,
 * for edition and display alike.
 */
@EBXReflection
public final class UIBeanMessage extends UIBeanEditor
{

  private final UserMessage message;

  /**
   * Constructor.
   * 
   * @param message
   *          the message.
   */
  public UIBeanMessage(UserMessage message)
  {
    super();
    // Not checked for null here; the message is first read when the editor renders.
    this.message = message;
  }

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // The message is formatted in the response locale and wrapped in italic tags.
    aResponse.add("<i>").add(this.message.formatMessage(aResponse.getLocale())).add("</i>");
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    // Nothing can be edited, so edition shows the same message as display.
    this.addForDisplay(aResponse);
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  @Override
  public void addForEditInTable(UIResponseContext aResponse)
  {
    // Editing in a table also shows only the message.
    this.addForDisplay(aResponse);
  }
}
