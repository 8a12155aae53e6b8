package com.valbenia.addon;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

/**
 * Provide some <i>helper</i> methods to provide access to some session management artifacts.
 * 
 */
@EBXAddonAPI
public final class AddonSessionUtils {

  /**
   * Create a system session.
   * 
   * @param aRepository The repository of this session.
   * @return A new session on the specified repository.
   */
  public static final Session createSessionForSystem(Repository aRepository) {
    // This delegates on every call and keeps no reference, so each call returns whatever
    // SessionImpl creates for the repository.
    return SessionImpl.createSessionForSystem(aRepository);
  }
  
  
  /**
   * Create a session on a repository for a particular user.
   * 
   * @param user the user.
   * @param aRepository The repository of this session.
   * @return A new session for the specified user.
   */
  public static final Session createSession(UserReference user, Repository aRepository) {
    return SessionImpl.createSession(user, aRepository);
  }

}
