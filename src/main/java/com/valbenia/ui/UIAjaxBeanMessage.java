package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;

/**
 * Utility class to display a message in italics in the HTML UI ajax response.
 */
@EBXReflection
public final class UIAjaxBeanMessage extends UIAjaxComponent
{

  private final UserMessage message;

  /**
   * Constructor.
   * 
   * @param message
   *          the message.
   */
  public UIAjaxBeanMessage(UserMessage message)
  {
    this.message = message;
  }

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  /**
   * Displays the message in italics.
   * 
   * @param aResponse
   *          the response context.
   */
  public void addForDisplay(UIAjaxContext aResponse)
  {
    // The message is formatted in the response locale and wrapped in italic tags.
    aResponse.add("<i>").add(this.message.formatMessage(aResponse.getLocale())).add("</i>");

  }

  /**
   * Adds the content for print.
   * 
   * @param aResponse
   *          the response context.
   */
  public void addForPrint(UIAjaxContext aResponse)
  {
    // Print output is identical to display output.
    this.addForDisplay(aResponse);
  }

}
