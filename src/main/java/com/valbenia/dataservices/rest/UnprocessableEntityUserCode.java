package com.valbenia.dataservices.rest;

/**
 * Some special user codes that can be associated to 'Unprocessable Entity' responses.
 */
public enum UnprocessableEntityUserCode
{
  /**
   * User has been recognized, but password change has been aborted.
   */
  PasswordChangeAbort,

  /**
   * User has been recognized, but password must be changed before going further.
   */
  PasswordMustChange,

  /**
   * User cannot log in due to restricted access.
   */
  RestrictedAccess,

  /**
   * Related REST request returns validation issues instead of results.
   */
  Validation
}
