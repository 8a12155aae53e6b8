package com.valbenia.addon;

import com.daldador.adaptation.SessionImpl;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;
import com.valbenia.ui.UISessionNetworkInfo;
import com.valbenia.ui.UISessionTechnicalInfo;
import com.valbenia.ui.perspective.DisplayDensity;

/**
 * Advanced utilities for interfacing server-side UI sessions.
 *
 */
@EBXAddonAPI
public final class AddonUISessionUtils
{
  /** Get a unique session identification string for log purpose. */
  public static String buildSessionIdForLog(final Session aSession)
  {
    // A null session, or one without a user session, yields null rather than an exception.
    final UserSession userSession = getUserSession(aSession);
    if(userSession==null)
    {
      return null;
    }
    return UserSessionUtils.buildSessionIdForLog(userSession);
  }

  /** Get a unique session identification string for log purpose. */
  public static String buildSessionIdForLog(final String aSessionId)
  {
    // No null handling here; the string is passed straight to UserSessionUtils.
    return UserSessionUtils.buildSessionIdForLog(aSessionId);
  }

  /** Returns the network settings of the end user for the given session. */
  public static UISessionNetworkInfo getNetworkInformation(final Session aSession)
  {
    final UserSession userSession = getUserSession(aSession);
    if(userSession==null)
    {
      return null;
    }
    return userSession.getEndUser().getNetworkSettings();
  }

  /** Returns the technical settings of the end user for the given session. */
  public static UISessionTechnicalInfo getTechnicalInformation(final Session aSession)
  {
    final UserSession userSession = getUserSession(aSession);
    if(userSession==null)
    {
      return null;
    }
    return userSession.getEndUser().getTechnicalSettings();
  }

  /**
   * Returns null for a null session. Any non-null Session must be a SessionImpl, otherwise the
   * cast throws ClassCastException.
   */
  private static UserSession getUserSession(final Session aSession)
  {
    if(aSession==null)
    {
      return null;
    }
    final SessionImpl session = (SessionImpl)aSession;
    return session.getUserSession();
  }

  /** 
   * Returns true if the density is {@link DisplayDensity#COMPACT COMPACT} for the given session.
   * If aSession is <code>null</code>, <code>false</code> is returned.
   */
  public static boolean isDensityCompact(final Session aSession)
  {
    final UserSession userSession = getUserSession(aSession);
    if(userSession==null)
    {
      return false;
    }
    final SessionContext sessionContext = userSession.getSessionContext();
    // Only an AbstractManagerContext carries a density; any other context, like an unset density
    // below, counts as not compact.
    if(! AbstractManagerContext.class.isInstance(sessionContext))
    {
      return false;
    }

    final DisplayDensity displayDensity
      = ((AbstractManagerContext)sessionContext).getDensity();
    if(displayDensity==null)
    {
      return false;
    }
    return DisplayDensity.COMPACT.equals(displayDensity);
  }
}
