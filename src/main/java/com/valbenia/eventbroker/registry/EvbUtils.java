package com.valbenia.eventbroker.registry;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfHome;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.valbenia.eventbroker.MatcherOnHome;
import com.valbenia.eventbroker.MatcherOnSession;
import com.valbenia.eventbroker.Topic;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Session;

/**
 * Reserved for internal methods. Do not use for client software development.
 *
 */
public final class EvbUtils
{

  public static HomeKey getHomeKey(AdaptationHome home)
  {
    if (home == null) return null;
    return home.getKey();
  }

  public static HomeKey getHomeKey(CfHome home)
  {
    if (home == null) return null;
    return home.getKey();
  }

  /**
   * Tests whether the session is valid for the given context.
   * <p>
   * Calls {@link #isAcceptForHomeAndSession(EvbSubscriberContext, AdaptationHome, Session)} without data space.
   */
  public static final boolean isAcceptForSessionOnly(EvbSubscriberContext<? extends Topic> context, Session session)
  {
    return isAcceptForHomeAndSession(context, null, session);
  }

  /**
   * Tests whether the given context is activated and accepts the given data space and session.
   */
  public static final boolean isAcceptForHomeAndSession(EvbSubscriberContext<? extends Topic> context, AdaptationHome dataspace, Session session)
  {
    boolean goAhead = !context.getStatus().isDeactivated();
    if (goAhead && dataspace != null) goAhead = matchesHome(context, dataspace);
    if (goAhead && session != null) goAhead = matchesSession(context, session);
    return goAhead;
  }

  private static final boolean matchesHome(EvbSubscriberContext<? extends Topic> context, AdaptationHome home)
  {
    MatcherOnHome matcher = context.getMatcherOnHome();
    if (matcher == null) return true;
    return matcher.accept(home);
  }

  private static final boolean matchesSession(EvbSubscriberContext<? extends Topic> context, Session session)
  {
    MatcherOnSession matcher = context.getMatcherOnSession();
    if (matcher == null) return true;
    return matcher.accept(session);
  }

  /**
   * Fires an event indicating that an authentication failed.
   */
  public static void fireAuthenticationFailed(String login, Session session)
  {
    long timestamp = System.currentTimeMillis();
    String sessionId = null;
    String originAttempt = null;
    SessionLayer sessionLayer = null;
    if (session != null)
    {
      sessionId = ((SessionImpl) session).getHttpSessionId();
      originAttempt = ((SessionImpl) session).getIpAddress();
      sessionLayer = ((SessionImpl) session).getSource();
    }
    EvbSessionPublisher.getInstance().fireSessionAuthFailed(login, sessionLayer, originAttempt, sessionId, timestamp);
  }
}
