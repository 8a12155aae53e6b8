package com.valbenia.token;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

import java.util.Date;

/**
 * Public interface to an internal token with some associated data.
 *
 */
@EBXInternalAPI
public interface TokenData
{
  /**
   * Returns the expiration time of this token
   */
  Date getExpirationTime();

  /**
   * Returns the IP address given at the creation of this token
   */
  String getIpAddressOnCreation();

  /**
   * Returns the public id of this token
   */
  String getPublicId();

  /**
   * Returns the type of this token
   */
  TokenType getTokenType();

  /**
   * Returns the user login associated with this token
   */
  String getUserLogin();

  /**
   * Returns the user reference associated with this token
   */
  UserReference getUserReference();
}
