/*
 * Answers an HTTP request with an Ajax timeout document and a 401 status, for callers holding a
 * servlet request and response.
 */
package com.daldador.core.ui.component;

import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class UIHTTPResponseTimeOut {
  
  public final void execute(HttpServletRequest aRequest, HttpServletResponse resp) { 
    AjaxResponseDocumentBuilder responseBuilder = new AjaxResponseDocumentBuilder();
    try {
      // The status goes first, since writing to the body can commit the response.
      resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      responseBuilder.setTimeoutDocument("Timeout", aRequest);
	  resp.getWriter().write(responseBuilder.getDocumentAsString());
    } catch (IOException ioex) {
      throw new RuntimeException(ioex);
    }
  }
   
}
