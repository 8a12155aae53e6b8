package com.daldador.core.session;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cette classe réalise l'enregistrement des sessions utilisateur basé sur leurs identifiants.
 */
@EBXInternalAPI
public final class UserSessionHome {


  /** Singleton. */
  public static final UserSessionHome SINGLETON = new UserSessionHome();

  /**
   * key : id de la session utilisateur. value : session utilisateur racine.
   */
  final private Map<String, UserSession> userSessions = new HashMap<>();

  /**
   * Constructeur. Privé pour le singleton
   */
  private UserSessionHome() {
    // nop
  }

  /**
   * Adds a root user session to the repository.
   *
   * @param userSession
   *          Session utilisateur à enregistrer.
   */
  protected synchronized void addSessionToRepository(final UserSession userSession) {
    // Only root sessions are stored. Sub-sessions are ignored on add and on removal.
    if (userSession.isSubSession()) {
      return;
    }
    // Sessions are keyed by session id. A session with an id already present replaces the earlier
    // entry.
    final String sessionId = userSession.getSessionInfo().getSessionId();
    // Adding new User's session
    userSessions.put(sessionId, userSession);
  }

  /**
   * No raw collection accessor.
   *
   * @return Returns a copy of the collection of root user sessions.
   */
  synchronized public List<UserSession> getAllRootSessionsCopy() {
    // A copy is returned so callers iterate without holding this lock.
    return new ArrayList<>(userSessions.values());
  }

  /**
   * Returns the root user session with the given id, or null if none is found.
   *
   * @param userSessionId
   *          Identifiant de la session utilisateur.
   *
   * @return La session utilisateur ou null.
   */
  synchronized public static UserSession getAllSessionsById(final String userSessionId) {
    // A null or empty id returns null. Otherwise a linear scan runs over a copy of the root
    // sessions.
    if (StringUtils.isEmpty(userSessionId)) {
      return null;
    }
    for (final UserSession userSession : UserSessionHome.SINGLETON.getAllRootSessionsCopy()) {
      if (userSessionId.equals(userSession.getSessionInfo().getSessionId())) {
        return userSession;
      }
    }
    return null;
  }

  /**
   * Removes a user session based on its id.
   *
   * @param userSession
   *          Session utilisateur à retirer.
   */
  protected synchronized void removeSessionFromRepository(final UserSession userSession) {
    if (userSession.isSubSession()) {
      return;
    }
    VM.log.frontEndDebug("Removing session from repository.", userSession);
    // A missing entry only logs a warning. Nothing is thrown.
    final Object result = this.userSessions.remove(userSession.getSessionInfo().getSessionId());
    if (result == null) {
      VM.log
          .kernelWarn("Sessions repository can not remove session [id='"
              + UserSessionUtils.buildSessionIdForLog(userSession) + "' from process="
              + userSession.getSessionInfo().getActivationId() + "] because it is absent.");
    }
  }

  /**
   * Force la destruction de toutes les sessions utilisateur qui existent encore et qui
   * correspondent à un module manager.
   */
  public synchronized void removeEbxToolsUserSessions() {
    int sessionKilled = 0;
    // Iterates over a copy, so the loop stays valid if destroying a session removes it from the
    // map.
    for (final UserSession userSession : getAllRootSessionsCopy()) {
      if (VM.moduleHome.isManagerModule(userSession.getModuleName())) {
        userSession.destroyUserSession();
        sessionKilled++;
      }
    }
    VM.log.kernelInfo("All " + _ProductInfo.getProductName(For.LOG) + " user sessions ("
        + sessionKilled + ") have been destroyed.");
  }

  /**
   * Allow to clean Singleton instance for tests.<br />
   * <b>Warning:</b> all sessions are removed, then use this only for tests!
   */
  synchronized public static void resetInstanceForTests() {
    // Drops every registered root session without destroying any of them.
    SINGLETON.userSessions.clear();
  }

}
