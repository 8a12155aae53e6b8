/*
 * Holds the JSON body of a change-password request: login, current password and new password.
 */
package com.valbenia.dataservices.rest.auth.v1;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
@SuppressWarnings({"unused"})
public final class DrvChangePasswordInputDTO
{
  public String login;
  public String password;
  public String passwordNew;
}
