package com.valbenia.eventbroker;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;

/**
 * Represents a filter on a <i>Topic</i>.
 * 
 * <p>
 * You can implement this interface to filter homes which are not matched.
 * </p>
 * 
 */
@EBXAddonAPI
public interface MatcherOnHome
{

  /**
   * Returns <code>true</code> if the home must be handled by the <code>Subscriber</code>.
   * 
   * @param aHome
   *          the home to analyze.
   * @return <code>true</code> if the home must be handled by the <code>Subscriber</code>.
   */
  public boolean accept(AdaptationHome aHome);
}
