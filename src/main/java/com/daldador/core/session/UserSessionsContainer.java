/*
 * Keeps one level of a tree of user sessions: each container maps keys to sessions, and each
 * session owns a child container, so sessions nest to any depth under a parent session.
 * Registration picks a key from a counter or the fixed workspace-frame key, takes the token from
 * the parent session or from the request's authorization header, and adds the session to the
 * shared home. Removal walks down the tree, locking each container in turn, and collects every
 * removed session into a list. Invalidation events are then dispatched from that list. Count
 * limits evict the leaf with the oldest request, and a sweep limited to once per interval drops
 * sessions whose token is gone or that stayed idle too long.
 */
package com.daldador.core.session;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.Repository;
import com.valbenia.token.TokenRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

final class UserSessionsContainer
{
  /**
   * Null for the root container created by the holder, otherwise the session whose sub-sessions
   * live here; it decides which count limit applies and where new sessions get their token.
   */
  private final UserSession parentSession;

  private final Map<UserSessionKey, UserSession> userSessions;

  /**
   * Only ever grows, so numbered keys are not reused after a session is removed; the
   * workspace-frame key does not consume a number.
   */
  private int nextSessionKey;

  /**
   * Starts at zero, so the first sweep of each container always runs; every container keeps its
   * own timestamp, so a child's sweep can be skipped while its parent's runs.
   */
  private long lastInactivityCheck;

  private static final long INACTIVITY_CHECK_INTERVAL = 30l; // seconds

  protected UserSessionsContainer(UserSession parentSession)
  {
    this.userSessions = new HashMap<>();
    this.nextSessionKey = 0;
    this.parentSession = parentSession;
  }

  /**
   * Every synchronized block in this class locks the container itself; recursive calls hold the
   * parent's lock while taking the child's.
   */
  private Object acquireLock()
  {
    return this;
  }

  protected UserSession getParentSession()
  {
    return parentSession;
  }

  /**
   * Returns null when the key is absent or the token check fails, but a session with a failed
   * token stays in the map; the check is skipped when the session has no token or there is no
   * default repository.
   */
  protected UserSession getUserSession(
    UserSessionKey aSessionKey,
    HttpServletRequest aRequest)
  {
    synchronized (acquireLock())
    {
      UserSession userSession = userSessions.get(aSessionKey);
      if (userSession == null)
      {
        return null;
      }

      // Check that the session's token is still valid.
      String tokenId = userSession.getTokenId();
      if (tokenId != null)
      {
        Repository repository = VM.getDefaultRepositoryOrNull();
        if (repository != null)
        {
          TokenRepository tokenRepository = TokenRepository
              .getTokenRepository(repository);
          if (!tokenRepository.checkToken(tokenId, aRequest))
          {
            // Token not valid.
            return null;
          }
        }
      }
      return userSession;
    }
  }

  /**
   * Plain map lookup without the token check, for use inside this class.
   */
  private UserSession getUserSessionInternal(UserSessionKey aSessionKey)
  {
    synchronized (acquireLock())
    {
      return userSessions.get(aSessionKey);
    }
  }

  protected UserSession registerNewUserSession(
    HttpServletRequest aRequest,
    DstDataset anActivation,
    UserSessionsHolder aSessionsHolder)
  {
    UserSession userSession;
    synchronized (acquireLock())
    {
      // Only the value "true", in any letter case, selects the fixed key, so each container maps
      // at most one workspace-frame sub-session; a missing or other value gives a numbered key.
      String workspaceFrameString = aRequest.getParameter("daldadorWorkspaceFrameSubSession");
      boolean isWorkspaceFrameSubSession = Boolean.parseBoolean(workspaceFrameString);
      UserSessionKey newKey;
      if (isWorkspaceFrameSubSession)
      {
        newKey = UserSessionKey.WORKSPACE_FRAME_SUB_SESSION;
      }
      else
      {
        // For example, a counter of 3 yields the key for 3 and leaves the counter at 4.
        newKey = UserSessionKey.forInteger(nextSessionKey);
        ++nextSessionKey;
      }
      String tokenId;
      if (parentSession != null)
      {
        tokenId = parentSession.getTokenId();
      }
      else
      {
        tokenId = HttpUtils.Header.getTokenIdAuthorization(aRequest);
      }
      userSession = new UserSession(newKey, this, anActivation, tokenId);
      userSessions.put(newKey, userSession);
      // The id joins the HTTP session id and the formatted path of the session with a colon.
      String fullId = aSessionsHolder.getHttpSessionId() + ":" + userSession.getPathInHttpSession().format();
      userSession.getSessionInfo().setSessionId(fullId);
      UserSessionHome.SINGLETON.addSessionToRepository(userSession);
    }
    // Logging runs after the lock is released.
    VM.log.fsmInfoRegistered(userSession);
    return userSession;
  }

  private boolean isEmpty()
  {
    synchronized (acquireLock())
    {
      return userSessions.isEmpty();
    }
  }

  private Collection<UserSession> getUserSessionsCopy()
  {
    synchronized (acquireLock())
    {
      return new ArrayList<UserSession>(userSessions.values());
    }
  }

  /**
   * A root container checks its whole subtree against the per-HTTP-session maximum; a
   * sub-container checks everything under its root session against the sub-session maximum. Only
   * one session is evicted per call: with a maximum of 5 and a count of 7, a single session goes
   * and the count stays at 6.
   */
  protected void invalidateOldestUserSessionIfTooMany()
  {
    if (parentSession == null)
    {
      int maxUserSessionsPerHttpSession = VM.getTechnicalSettings().getMaxUserSessionsPerHttpSession();
      int countAllUserSessions = countAllUserSessionsRecursively();
      if (countAllUserSessions > maxUserSessionsPerHttpSession)
      {
        invalidateUserSessionWithOldestRequest("Reason: reached max of " + maxUserSessionsPerHttpSession
            + " user sessions per HTTP session.");
      }
    }
    else
    {
      int maxSubSessionsPerRootSession = VM.getTechnicalSettings().getMaxSubSessionsPerRootSession();
      UserSession rootSession = parentSession.getRootSession();
      UserSessionsContainer rootSessionContainer = rootSession.getSubSessions();
      int countAllUserSessions = rootSessionContainer.countAllUserSessionsRecursively();
      if (countAllUserSessions > maxSubSessionsPerRootSession)
      {
        rootSessionContainer.invalidateUserSessionWithOldestRequest("Reason: reached max of "
            + maxSubSessionsPerRootSession + " sub-sessions per root user session.");
      }
    }
  }

  /**
   * Adds this level's size to each child's subtree count; for two sessions where one has three
   * sub-sessions, the result is 2 + 3 = 5.
   */
  private int countAllUserSessionsRecursively()
  {
    synchronized (acquireLock())
    {
      int countAll = userSessions.size();
      for (UserSession session : userSessions.values())
      {
        countAll += session.getSubSessions().countAllUserSessionsRecursively();
      }

      return countAll;
    }
  }

  /**
   * A child that has sub-sessions is never a candidate itself, because the search goes into its
   * subtree, so only leaves are returned. On equal times the first one found is kept, and an empty
   * container returns null.
   */
  private UserSession lookupTerminalUserSessionWithOldestRequest()
  {
    long oldestRequestTime = Long.MAX_VALUE;
    synchronized (acquireLock())
    {
      UserSession userSessionWithOldestRequest = null;
      for (UserSession childSession : userSessions.values())
      {
        UserSessionsContainer sessionContainer = childSession.getSubSessions();
        UserSession candidate;
        if (sessionContainer.isEmpty())
        {
          candidate = childSession;
        }
        else
        {
          candidate = sessionContainer.lookupTerminalUserSessionWithOldestRequest();
        }
        long timeLastRequest = candidate.getSessionInfo().getTimeStampLastRequest().getTime();
        if (timeLastRequest < oldestRequestTime)
        {
          oldestRequestTime = timeLastRequest;
          userSessionWithOldestRequest = candidate;
        }
      }
      return userSessionWithOldestRequest;
    }
  }

  /**
   * Goes through the leaf's own container, because removal rejects a session that belongs to
   * another container.
   */
  private void invalidateUserSessionWithOldestRequest(String additionalInfo)
  {
    UserSession userSessionWithOldestRequest = lookupTerminalUserSessionWithOldestRequest();
    if (userSessionWithOldestRequest == null)
    {
      return;
    }
    UserSessionsContainer container = userSessionWithOldestRequest.getContainer();
    container.invalidateUserSession(additionalInfo, userSessionWithOldestRequest, EventName.InternalKill);
  }

  /**
   * Drops the workspace-frame sub-session only after an event dispatched in a single thread, when
   * the builder no longer uses it.
   */
  protected void invalidateSubSessionsAfterDispatch(EventName anEvenName, UIBuilder aBuilder)
  {
    if (!anEvenName.isDispatchedInSingleThread())
    {
      return;
    }
    if (aBuilder.isUsingWorkspaceFrameSubSession())
    {
      return;
    }
    UserSession session = getUserSessionInternal(UserSessionKey.WORKSPACE_FRAME_SUB_SESSION);
    if (session == null)
    {
      return;
    }
    invalidateUserSession("Reason: parent session is no more using 'WorkspaceFrameSubSession'.", session,
        EventName.InternalKill);
  }

  /**
   * Removes the whole tree under the lock first; events are dispatched afterwards without holding
   * the lock.
   */
  protected void invalidateAllUserSessions(EventName anEventNameOrNull)
  {
    List<UserSession> sessionsToBeInvalidated = new ArrayList<>();
    removeAllUserSessions(sessionsToBeInvalidated);
    performSessionsInvalidation(null, anEventNameOrNull, sessionsToBeInvalidated);
  }

  /**
   * Works on a copy because removal changes the map. Each subtree is removed before its parent, so
   * descendants come before their ancestor in the list.
   */
  private void removeAllUserSessions(List<UserSession> sessionsToBeInvalidated)
  {
    synchronized (acquireLock())
    {
      for (UserSession session : getUserSessionsCopy())
      {
        session.getSubSessions().removeAllUserSessions(sessionsToBeInvalidated);

        removeUserSession_synched(session, sessionsToBeInvalidated);
      }
    }
  }

  protected void invalidateUserSessionsIfInactive()
  {
    long currentTimeInSeconds = System.currentTimeMillis() / 1000l;
    List<UserSession> sessionsToBeInvalidated = new ArrayList<>();
    removeUserSessionsIfInactive(currentTimeInSeconds, sessionsToBeInvalidated);
    performSessionsInvalidation(null, EventName.InternalTimeOut, sessionsToBeInvalidated);
  }

  /**
   * Returns true only when this container ends up empty. A skipped sweep (no repository, or less
   * than the interval since the last one) returns false, which makes the parent treat its
   * sub-sessions as still present. Example: with a maximum of 1800 seconds and a last request 2000
   * seconds ago, 2000 > 1800, so the session is removed.
   */
  private boolean removeUserSessionsIfInactive(long aCurrentTimeInSeconds, List<UserSession> sessionsToBeInvalidated)
  {
    Repository repository = VM.getDefaultRepositoryOrNull();
    if (repository == null)
    {
      return false;
    }
    synchronized (acquireLock())
    {
      if ((aCurrentTimeInSeconds - lastInactivityCheck) < INACTIVITY_CHECK_INTERVAL)
      {
        return false;
      }
      TokenRepository tokenRepository = TokenRepository.getTokenRepository(repository);
      lastInactivityCheck = aCurrentTimeInSeconds;
      for (UserSession session : getUserSessionsCopy())
      {
        String tokenId = session.getTokenId();
        if (tokenId != null)
        {
          if (tokenRepository.getToken(tokenId) == null) // Token no longer exists.
          {
            // When its token no longer exists, the session is removed together with its whole
            // subtree.
            session.getSubSessions().removeAllUserSessions(sessionsToBeInvalidated);
            removeUserSession_synched(session, sessionsToBeInvalidated);
          }
          continue; // Sessions with a token are not subject to inactivity timeout.
        }
        boolean noMoreSubSessions = session.getSubSessions().removeUserSessionsIfInactive(
            aCurrentTimeInSeconds, sessionsToBeInvalidated);
        // A session can time out only after all of its sub-sessions are gone.
        if (!noMoreSubSessions)
        {
          // Sub-sessions remain.
          continue;
        }

        // A negative interval means never expire.
        int maxInactiveInterval = session.getSessionInfo().getMaxInactiveInterval();
        if (maxInactiveInterval < 0)
        {
          continue;
        }
        
        // The timestamp is in milliseconds and is converted to seconds to match the current time
        // and the interval.
        long timeLastRequest = session.getSessionInfo().getTimeStampLastRequest().getTime() / 1000l;
        long inactiveInterval = aCurrentTimeInSeconds - timeLastRequest;

        if (inactiveInterval > maxInactiveInterval)
        {
          removeUserSession_synched(session, sessionsToBeInvalidated);
        }
      }
      return userSessions.isEmpty();
    }
  }

  protected void invalidateUserSession(UserSession aUserSession, EventName anEventNameOrNull)
  {
    invalidateUserSession(null, aUserSession, anEventNameOrNull);
  }

  protected void invalidateUserSession(String additionalInfo, UserSession aUserSession,
      EventName anEventNameOrNull)
  {
    List<UserSession> sessionsToBeInvalidated = new ArrayList<>();
    synchronized (acquireLock())
    {
      removeUserSession_synched(aUserSession, sessionsToBeInvalidated);
      performSessionsInvalidation(additionalInfo, anEventNameOrNull, sessionsToBeInvalidated);
    }
  }

  /**
   * The home entry is removed before the presence check, so a repeated call still reaches the home
   * and only logs a warning. The map key is the last key of the session's path, and sub-sessions
   * are collected before the session itself.
   */
  private void removeUserSession_synched(UserSession aUserSession, List<UserSession> sessionsToBeInvalidated)
  {
    if (aUserSession.getContainer() != this)
    {
      throw new IllegalArgumentException("Method not called on the correct container.");
    }

    UserSessionHome.SINGLETON.removeSessionFromRepository(aUserSession);

    UserSessionKey sessionKey = aUserSession.getPathInHttpSession().getLastKey();
    UserSession userSession = getUserSessionInternal(sessionKey);
    if (userSession == null)
    {
      VM.log.fsmWarn(aUserSession, "User session already removed from its container.");
      return;
    }
    aUserSession.getSubSessions().removeAllUserSessions(sessionsToBeInvalidated);
    userSessions.remove(sessionKey);
    sessionsToBeInvalidated.add(aUserSession);
  }

  /**
   * A failing dispatch is logged and does not stop the remaining sessions; with a null event, each
   * session is only logged.
   */
  private void performSessionsInvalidation(String additionalInfo,
      EventName anEventNameOrNull, List<UserSession> sessionsToBeInvalidated)
  {
    for (UserSession userSession : sessionsToBeInvalidated)
    {
      if (anEventNameOrNull != null)
      {
        try
        {
          userSession.dispatchSessionInvalidationEvent(anEventNameOrNull);
        }
        catch (Throwable t)
        {
          VM.log.kernelError("Exception in event '" + anEventNameOrNull.getString() + "' dispatch", t);
        }
      }

      VM.log.fsmInfoInvalidated(additionalInfo, userSession, anEventNameOrNull);
    }
  }

  /**
   * Works on a copy without holding the lock during the state-machine calls; each subtree is
   * marked before its session.
   */
  protected void markAllSubSessionsAsObsolete()
  {
    Collection<UserSession> subSessions = getUserSessionsCopy();
    for (UserSession aSubSession : subSessions)
    {
      UserSessionsContainer subSessionsContainer = aSubSession.getSubSessions();
      subSessionsContainer.markAllSubSessionsAsObsolete();
      aSubSession.getFSM().setCurrentActivePageObsolete();
    }
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendKeyValue("size", userSessions.size());
    // Shows the key that the next numbered registration would get.
    oto.appendKeyValue("nextKey", UserSessionKey.forInteger(nextSessionKey).format());
    return oto.finishWithHashCode();
  }
}
