/*
 * Holds the details of a failed workflow history event: a label for the end user, a label for the
 * administrator, an error code and a stack trace. They are filled either through the four-argument
 * constructor or through the setters, and read back through the getters.
 */
package com.valbenia.workflow.impl.history.bean;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

/** Additional information about an event in error. */
@EBXReflection
@SuppressWarnings("serial")
public final class WfiEventErrorInfoBean {

  /** End-user message */
  private Label userMessage;

  /** Administrator understandable log description */
  private Label adminMessage;

  /** Error code */
  private String errorCode;

  /** Stack trace */
  private String stackTrace;

  /** Bean constructor. */
  public WfiEventErrorInfoBean() {}

  /**
   * Sets all four fields at once. No argument is checked, so any of them may be null and stays
   * null.
   */
  public WfiEventErrorInfoBean(
      Label aUserMessage, Label anAdminMessage, String anErrorCode, String aStackTrace) {
    super();
    this.userMessage = aUserMessage;
    this.adminMessage = anAdminMessage;
    this.errorCode = anErrorCode;
    this.stackTrace = aStackTrace;
  }

  public Label getUserMessage() {
    return userMessage;
  }

  public void setUserMessage(Label userMessage) {
    this.userMessage = userMessage;
  }

  public Label getAdminMessage() {
    return adminMessage;
  }

  public void setAdminMessage(Label adminMessage) {
    this.adminMessage = adminMessage;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getStackTrace() {
    return stackTrace;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }
}
