package com.valbenia.dataservices.rest.auth.v1;

/**
 * JSON class to define the results returned by the v1 token creation REST API.
 */
public final class JsonTokenCreateOutput {
  public String accessToken;
  public String tokenType;
}
