package com.valbenia.d3.master;

/**
 * Implemented by value functions registered with FederationThreadsNotificator; dates are in epoch
 * milliseconds.
 */
interface NextReplayObserver
{
  /**
   * Update the observed next replay date.
   * 
   * @param aDate the new next replay date
   */
  void updateNextReplayDate(long aDate);
}
