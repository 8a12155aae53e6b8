package com.valbenia.dataservices.rest.auth.v1;

import com.valbenia.build.EBXInternalAPI;

/**
 * Request body of token:create; login and password apply only when specific is false.
 */
@EBXInternalAPI
@SuppressWarnings({"unused"})
public final class DrvTokenCreateInputDTO
{
  public String login;
  public String password;
  public boolean specific;
}
