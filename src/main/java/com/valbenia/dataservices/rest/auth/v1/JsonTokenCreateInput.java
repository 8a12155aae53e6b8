package com.valbenia.dataservices.rest.auth.v1;

/**
 * JSON class to define input parameters of the v1 token creation REST API.
 */
public final class JsonTokenCreateInput {
  public String login;
  public String password;
}
