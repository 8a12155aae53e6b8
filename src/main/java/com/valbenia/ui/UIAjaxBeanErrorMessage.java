package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;

/**
 * Utility class to display an error HTML message in the HTML UI ajax response.
 */
@EBXReflection
public final class UIAjaxBeanErrorMessage extends UIAjaxComponent
{

  private final UserMessage errorMessage;

  /**
   * Constructor.
   * 
   * @param errorMessage
   *          the error message.
   */
  public UIAjaxBeanErrorMessage(UserMessage errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * Returns the error message.
   * 
   * @return the error message.
   */
  public UserMessage getMessage()
  {
    return this.errorMessage;
  }

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {
    // The ajax output is exactly the display output.
    this.addForDisplay(aResponse);
  }

  /**
   * Display the error message.
   * 
   * @param aResponse
   *          the response context.
   */
  public void addForDisplay(UIAjaxContext aResponse)
  {
    // The prefix is written as plain text, with no markup, before the message formatted in the
    // response locale.
    aResponse.add("ERROR: ").add(this.errorMessage.formatMessage(aResponse.getLocale()));

  }

}
