package com.valbenia.eventbroker;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * Base interface of subscribers where an addon can receive EBX® events.
 * 
 * <p>
 * The method {@link #getLabel()} and {@link #getDescription()} returns an {@link UserMessage}.
 * </p>
 * 
 */
@EBXAddonAPI
public interface Subscriber
{

  /**
   * Gets a brief description of the <code>Subscriber</code> usage and context.
   * 
   * @return a brief description of the <code>Subscriber</code> usage and context.
   */
  public UserMessage getDescription();

  /**
   * Returns a displayable label for the <code>Subscriber</code>.
   * 
   * @return a displayable label for the <code>Subscriber</code>.
   */
  public UserMessage getLabel();
}
