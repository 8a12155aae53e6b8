/*
 * Holds the result of a manager component call, a redirection URI and a return code, both null
 * until set.
 */
package com.valbenia.ui;

final class UIHttpManagerComponent_OutputParameters
{
  private String redirectionURI;
  private UIHttpManagerComponentReturnCode returnCode;

  protected String getRedirectionURI()
  {
    return redirectionURI;
  }

  /**
   * Sets both results back to null.
   */
  protected void reset()
  {
    this.redirectionURI = null;
    this.returnCode = null;
  }

  protected void setRedirectionURI(
    String redirectionURI)
  {
    this.redirectionURI = redirectionURI;
  }

  protected UIHttpManagerComponentReturnCode getReturnCode()
  {
    return returnCode;
  }

  protected void setReturnCode(
    UIHttpManagerComponentReturnCode returnCode)
  {
    this.returnCode = returnCode;
  }
}
