/*
 * Runtime exception for a bad request parameter. It keeps the user message, parameter id, value
 * and a detail text for callers. Its own exception message is one log line built from all of these
 * plus the request.
 */
package com.daldador.base.misc;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;

import javax.servlet.http.HttpServletRequest;

public final class FrontEndException extends EbxRuntimeException {

  private final UserMessage userMessage;
  private final String parameterId;
  private final String parameterValue;
  private final String message;

  public FrontEndException(UserMessage aUserMessage, String parameterId, String parameterValue,
      String message, HttpServletRequest request) {
    super(generateMessageForLog(aUserMessage, parameterId, parameterValue, message, request));
    this.userMessage = aUserMessage;
    this.parameterId = parameterId;
    this.parameterValue = parameterValue;
    this.message = message;
  }

  /**
   * Builds 'internalId=>id=value', a tab, the detail text, another tab, and then whatever
   * formatRequestForLogging appends. Null strings appear as 'null'.
   */
  private static String generateMessageForLog(UserMessage aUserMessage,
      String parameterId, String parameterValue,
      String message, HttpServletRequest request) {
    StringBuilder sb = new StringBuilder();
    sb.append(aUserMessage.getInternalId());
    sb.append("=>");
    sb.append(parameterId);
    sb.append("=");
    sb.append(parameterValue);
    sb.append("\t");
    sb.append(message);
    sb.append("\t");
    VM.dispatch.formatRequestForLogging(request, sb);
    return sb.toString();
  }

  /**
   * Returns only the detail text given to the constructor, not the full log line passed to the
   * superclass.
   */
  public String getMessageForLog() {
    return this.message;
  }

  public String getParameterId() {
    return this.parameterId;
  }

  public String getParameterValue() {
    return this.parameterValue;
  }

  public UserMessage getUserMessage() {
    return this.userMessage;
  }
}
