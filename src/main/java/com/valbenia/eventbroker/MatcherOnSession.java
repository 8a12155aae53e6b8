package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

/**
 * Represents a filter on a <i>Topic</i>.
 * 
 * <p>
 * You can implement this interface to filter sessions which are not matched.
 * </p>
 * 
 * @see #accept(Session)
 * @see Subscriber
 * 
 */
@EBXAddonAPI
public interface MatcherOnSession
{

  /**
   * Returns <code>true</code> if the session must be handled by the <code>Subscriber</code>.
   * 
   * @param aSession
   *          the session associated with the event.
   * @return <code>true</code> if the session must be handled by the <code>Subscriber</code>.
   */
  boolean accept(Session aSession);
}
