package com.valbenia.instance;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 *
 * This class extends {@link RuntimeException} in order to be able to break computation and directly display
 * a custom user message at the end (see {@link ValueAccessExceptionHelper#handleExceptionForUserInterfaceField(String, com.valbenia.schema.Path, Exception, com.daldador.core.ui.UIBuilder)})
 *
 */
@EBXPublicAPI
public final class ValueAccessException extends RuntimeException
{

  private final UserMessage userMessage;

  /**
   * Create a {@link ValueAccessException}
   * 
   * @param aMessage
   *          a {@link Severity#ERROR} user message.
   * @return an exception than can be thrown in your code
   */
  public static ValueAccessException createError(final UserMessage aMessage)
  {
    // Checked here because the constructor dereferences the message in its super() call, before it
    // could test for null.
    if (aMessage == null)
    {
      throw new IllegalArgumentException("A message must be specified.");
    }
    return new ValueAccessException(aMessage);
  }

  private ValueAccessException(final UserMessage aMessage)
  {
    // super() must come first, so the message is formatted with the log locale before its severity
    // is checked.
    super(aMessage.formatMessage(VM.getLocalization().getLocaleForLog()));
    // Only messages of ERROR severity are accepted.
    if (!aMessage.getSeverity().isError())
    {
      throw new IllegalArgumentException("Message must be set a Severity.ERROR");
    }
    this.userMessage = aMessage;
  }

  /**
   * Returns the {@link UserMessage} with the severity {@link Severity#ERROR} set in the
   * current {@link ValueAccessException}.
   * 
   * @return an error {@link UserMessage}.
   */
  public UserMessage getUserMessage()
  {
    return this.userMessage;
  }
}
