/*
 * Unchecked exception for a node that cannot be reached at a path. Constructors taking a Path and
 * text build "formatted path: message" and keep the path, while the UserMessage constructor uses
 * only the message formatted in the default locale and keeps both path and message. The
 * string-only constructor leaves both getters returning null.
 */
package com.valbenia.schema;

import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * Exception thrown when a node cannot be accessed at a path.
 *
 */
@EBXPublicAPI
public class PathAccessException extends RuntimeException {
  private final Path pathInError;
  private final UserMessage userMessage;

  public PathAccessException(String aMsg) {
    super(aMsg);
    this.pathInError = null;
    this.userMessage = null;
  }

  public PathAccessException(Path aPath, RuntimeException e) {
    // Reuses the cause's message as text and keeps the cause, giving the formatted path, ": ",
    // then that message.
    this(aPath, e.getMessage(), e);
  }

  public PathAccessException(Path aPath, String aMsg) {
    // aPath is dereferenced here, so it must not be null.
    super(aPath.format() + ": " + aMsg);
    this.pathInError = aPath;
    this.userMessage = null;
  }

  public PathAccessException(Path aPath, String aMsg, Throwable e) {
    super(aPath.format() + ": " + aMsg, e);
    this.pathInError = aPath;
    this.userMessage = null;
  }

  public PathAccessException(Path aPath, UnavailableContentError e) {
    super(aPath.format() + ": " + e.getMessage(), e);
    this.pathInError = aPath;
    this.userMessage = null;
  }

  public PathAccessException(Path aPath, UserMessage aErrorMessage) {
    super(aErrorMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    this.pathInError = aPath;
    this.userMessage = aErrorMessage;
  }

  public Path getPathInError() {
    return this.pathInError;
  }

  public UserMessage getUserMessage() {
    return this.userMessage;
  }

  @Override
  public String toString() {
    // toString shows only the localized message, not the path held separately.
    return new OToString(this).appendItem(this.getLocalizedMessage()).finish();
  }
}
