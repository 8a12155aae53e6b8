package com.valbenia.service.directory;

import com.valbenia.build.EBXPublicAPI;

/**
 * Used by the default directory to encrypt a password.
 */
@EBXPublicAPI
public interface Encryption {

  /**
   * Encrypts the given value.
   * 
   * @param aPassword the value to encrypt
   * 
   * @return the encrypted value
   */
  String encrypt(final String aPassword);

}
