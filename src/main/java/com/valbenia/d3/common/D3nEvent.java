package com.valbenia.d3.common;

import com.daldador.base.text.UserMessage;

/**
 * Represents an event that can be added in a list and proceeded by the instance {@link D3nEngineThread}.
 * 
 */
public interface D3nEvent
{
  /**
   * Events are queued through D3nEngineThread.addEvent; replay events get their threshold message
   * set there before queueing.
   */
  UserMessage getEventSubject();

  /**
   * Check if the current event has a threshold property.
   *
   * @return <code>true</code> if the current event has a threshold property; <code>false</code> otherwise.
   */
  boolean hasThreshold();

  /**
   * Get the message with the master replay threshold value.
   * 
   * @return A message that indicate the maximum number of replay authorized.
   */
  UserMessage getThreshold();

  String getEventLink();
}
