package com.valbenia.eventbroker.registry;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.MatcherOnHome;
import com.valbenia.eventbroker.MatcherOnSession;
import com.valbenia.eventbroker.Topic;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Session;

/**
 * This class is internal, do not use it.
 *
 */
@EBXInternalAPI
public final class EventUtils
{
    /**
     * A null home yields a null key rather than a NullPointerException, so callers can pass an
     * absent dataspace straight through.
     */
    public static HomeKey getHomeKey(AdaptationHome aHome) {
        if(aHome==null) {
            return null;
        }
        return aHome.getKey();
    }

    /**
     * Same null rule as the AdaptationHome overload, for a cached dataspace.
     */
    public static HomeKey getHomeKey(DspDataspace aHome) {
        if(aHome==null) {
            return null;
        }
        return aHome.getKey();
    }


    /**
     * The method checks if the given events subscriber accepts events caused by
     * the specified session (independent of a dataspace)
     *
     * @param aSubscriberContext
     *            the subscriber
     * @param aSession
     *            the session
     * @return true if accepted, false otherwise.
     */
    public static final boolean isAcceptForSessionOnly(
        EventSubscriberContext<? extends Topic> aSubscriberContext, Session aSession)
    {
        // A null home skips the dataspace matcher, so only the status and the session matcher
        // decide.
        return isAcceptForHomeAndSession(aSubscriberContext,null, aSession);
    }

    /**
     * The method checks if the given events subscriber accepts events caused on
     * the specified data-space and by a specific session.
     */
    public static final boolean isAcceptForHomeAndSession(
        EventSubscriberContext<? extends Topic> aSubscriberContext,
        AdaptationHome aHome, Session aSession)
    {
        // A deactivated subscriber rejects every event before any matcher is consulted.
        if (EventStatus.DEACTIVATED == aSubscriberContext.getStatus())
        {
            return false;
        }

        // A null home or session means "no constraint": the matcher check is skipped, not failed.
        if (aHome != null
            && EventUtils.isAcceptHome(aSubscriberContext, aHome) == false)
        {
            return false;
        }
        if (aSession != null
            && EventUtils.isAcceptSession(aSubscriberContext, aSession) == false)
        {
            return false;
        }
        return true;
    }

    /**
     * Check if the data space is accepted by the subscriber
     */
    private static final boolean isAcceptHome(
        EventSubscriberContext<? extends Topic> aSubscriber, AdaptationHome aHome)
    {
        MatcherOnHome matcherOnHome = aSubscriber.getMatcherOnHome();
        // A subscriber without a dataspace matcher accepts every dataspace.
        if (matcherOnHome == null)
        {
            return true;
        }
        return matcherOnHome.accept(aHome);
    }

    /**
     * Check if the session sending the event is accepted by the subscriber
     */
    @SuppressWarnings("deprecation")
    private static final boolean isAcceptSession(
        EventSubscriberContext<? extends Topic> aSubscriber, Session aSession)
    {
        MatcherOnSession matcherOnSession = aSubscriber.getMatcherOnSession();
        // A subscriber without a session matcher accepts every session.
        if (matcherOnSession == null)
        {
            return true;
        }
        return matcherOnSession.accept(aSession);
    }

    public static void fireAuthenticationFailed( String anUserLogin, Session aSession ) {
        // The time is captured on entry and published as the failure time.
        final long t=System.currentTimeMillis();
        String ipAddress = null;
        SessionLayer source = null;
        // Only SessionImpl exposes the address and source; for a null or other Session both stay
        // null and the event is still fired.
        if(aSession!=null && aSession instanceof SessionImpl) {
            SessionImpl sessionImpl = (SessionImpl) aSession;
            ipAddress = sessionImpl.getIpAddress();
            source = sessionImpl.getSource();
        }
        EvbSessionPublisher.getInstance().fireSessionAuthFailed(anUserLogin,source,ipAddress,t);
    }
}
