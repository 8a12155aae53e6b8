package com.valbenia.token;

import com.valbenia.build.EBXInternalAPI;

/**
 * The type of an {@link com.valbenia.token.TokenData EBX Token}
 */
@EBXInternalAPI
public enum TokenType
{
  /**
   * Value used for tokens associated to the Web UI
   */
  UI,

  /**
   * Value used for tokens associated to the authentication of REST/JSON requests<br>
   * (See {@link com.valbenia.token.RESTToken#createToken(javax.servlet.http.HttpServletRequest, com.valbenia.instance.Repository) RESTToken.createToken(...)} method.)
   */
  DATASERVICES;
}
