package com.valbenia.service.directory;

import com.valbenia.build.EBXPublicAPI;

/**
 * Used by the default directory to compute a hash to store in a user password (as a substitute to
 * the clear text).
 */
@EBXPublicAPI
public interface HashComputation {

  /**
   * Creates a hash from a login and a password.
   * 
   * @param aPassword the user password as entered
   * @param aLogin the user login
   * 
   * @return the resulting hash stored in the user's password
   */
  String computeHash(String aPassword, String aLogin);

}
