package com.valbenia.service.directory;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.LocalizedException;

import javax.ws.rs.core.Response;

/**
 * Exception class for failed authentications.<p>
 *
 * An authentication failure is described by a {@link UserMessage}
 * and is reported with the HTTP status "unauthorized".
 */
@EBXPublicAPI
public class AuthenticationException extends LocalizedException
{

  /**
   * @param aMessage           Message describing why the authentication failed.
   * @param cause              Real cause (optional).
   */
  public AuthenticationException(
    final UserMessage aMessage,
    final Throwable cause)
  {
    // Every constructor ends here, so the status is always 401 and the third argument is always
    // null.
    super(Response.Status.UNAUTHORIZED.getStatusCode(), aMessage, null, cause);
  }

  public AuthenticationException(
    final UserMessage aMessage)
  {
    this(aMessage, null);
  }

  public AuthenticationException(
    final String aMessage)
  {
    // Plain text is wrapped as an error-level UserMessage.
    this(UserMessage.createError(aMessage));
  }

  @Override
  public String getMessage()
  {
    final UserMessage msg = getUserMessage();
    // The message text comes from the UserMessage, formatted with the log display policy.
    return DisplayPolicyFactory.FOR_LOG.formatUserMessage(msg);
  }
}
