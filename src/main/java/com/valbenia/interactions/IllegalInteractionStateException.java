package com.valbenia.interactions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
  * This exception is thrown by method {@link Interaction#setState} when trying to
  * transition from the final state {@link Interaction.State#ACCEPTED ACCEPTED} or
  * {@link Interaction.State#REJECTED REJECTED} to another state.
  * <br>
  *
  */
@EBXPublicAPI
public final class IllegalInteractionStateException extends InteractionException
{
  /**
   * The message is formatted with the default locale by the superclass at construction, and the
   * UserMessage is kept for callers.
   */
  public
  IllegalInteractionStateException(
    UserMessage userMessage
    )
  {
    super(userMessage);
  }
}
