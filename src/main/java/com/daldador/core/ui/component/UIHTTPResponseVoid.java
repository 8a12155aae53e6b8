/*
 * Answers an HTTP request with a 200 status and an Ajax document that carries only a status code,
 * with no page content.
 */
package com.daldador.core.ui.component;

import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class UIHTTPResponseVoid {
  
  public final void execute(HttpServletRequest aRequest, HttpServletResponse resp) { 
    AjaxResponseDocumentBuilder responseBuilder = new AjaxResponseDocumentBuilder();
    try {
      resp.setStatus(HttpServletResponse.SC_OK);
      responseBuilder.setStatus(10);
      resp.getWriter().write(responseBuilder.getDocumentAsString());
    } catch (IOException ioex) {
      // An IOException from the writer is rethrown unchecked, so execute declares no checked
      // exceptions.
      throw new RuntimeException(ioex);
    }
  }
   
}
