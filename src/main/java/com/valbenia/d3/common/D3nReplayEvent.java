package com.valbenia.d3.common;

import com.daldador.base.text.UserMessage;

/**
 * Internal event that can be processed by {@link D3nEngineThread} with configuration :
 * <ul>
 * <li>threshold of the replay</li>
 * <li>index of the replay</li>
 * </ul>
 * 
 */
public interface D3nReplayEvent extends D3nEvent
{
  /**
   * The engine compares this with the configured threshold; only an index equal to it is notified,
   * and 0 never is.
   */
  int getReplayIndex();

  /**
   * Set the user message that provide the threshold representation of the replay.
   * 
   * @param aThreshold
   *          User message that provide the threshold representation of the replay.
   */
  void setThreshold(UserMessage aThreshold);
}
