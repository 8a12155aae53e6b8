/*
 * Turns the request's returnCode parameter into a return-code object, or gives null when the
 * parameter is absent.
 */
package com.valbenia.ui;

import com.daldador.base.misc.URLUtils;
import com.valbenia.build.EBXPublicAPI;

import javax.servlet.ServletRequest;

@EBXPublicAPI
public final class UIHttpManagerComponentHelper
{
  private UIHttpManagerComponentHelper()
  {
  }
  
  public static UIHttpManagerComponentReturnCode getReturnCodeFromHttpRequest(ServletRequest aRequest)
  {
    String returnCode = aRequest.getParameter("returnCode");
    if (null == returnCode)
      return null;
    // Decoding first lets an encoded flag still match its shared constant in parse.
    return UIHttpManagerComponentReturnCode.parse(URLUtils.decode(returnCode));
  }

}
