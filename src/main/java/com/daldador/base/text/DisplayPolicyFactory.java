package com.daldador.base.text;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for creating instances of {@link DisplayPolicy default display policies}.
 * 
 *
 */
@EBXInternalAPI
public final class DisplayPolicyFactory   
{
  // One shared policy per locale
  private static final ConcurrentHashMap<Locale, DisplayPolicyImpl> INSTANCES = new ConcurrentHashMap<Locale, DisplayPolicyImpl>();

  /**
   * A policy that is to be used only for logging purposes.
   */
  public static final DisplayPolicyImpl FOR_LOG =  new DisplayPolicyForLog();

  /**
   * ConcurrentHashMap rejects a null locale with NullPointerException. The lock-free get serves
   * the common case where the policy already exists.
   */
  public static final DisplayPolicyImpl getPolicyForLocale( Locale aLocale )
  {
    DisplayPolicyImpl policy =  INSTANCES.get( aLocale );
    if( null != policy )
    {
      return policy;
    }

    // a concurrent creation may win the race: the instance already in the map is then kept
    policy = new DisplayPolicyOnSingleLocale( aLocale );
    // putIfAbsent returns the instance already mapped, so every caller ends up sharing one policy
    // per locale.
    DisplayPolicyImpl policyInMap = INSTANCES.putIfAbsent( aLocale, policy );
    if(null != policyInMap)
    {
      return policyInMap;
    }
    return policy;
  }
  
  /**
   * Utility method for creating an instance of {@link DisplayPolicy}. The session locale is
   * obtained via {@link Session#getLocale()}.
   * 
   * @param aSession The session.
   * @return the policy for the session locale.
   */
  public static final DisplayPolicyImpl getPolicyForSession( Session aSession )
  {
    // Not cached: each call builds a new policy. The session must be a SessionImpl, otherwise the
    // cast fails.
    return new DisplayPolicyOnSpecificSession((SessionImpl)aSession);
  }
  
}
