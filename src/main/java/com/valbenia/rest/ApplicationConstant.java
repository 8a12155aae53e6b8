package com.valbenia.rest;

import com.valbenia.build.EBXPublicAPI;

/**
 * A set of useful constants for the definition of a REST application
 *
 */
@EBXPublicAPI
public interface ApplicationConstant
{
  /** Url pattern: <code>/rest</code> */
  String REST_DEFAULT_APPLICATION_PATH = "/rest";

  /** Url pattern: <code>/api</code> */
  String REST_DEFAULT_OPENAPI_APPLICATION_PATH = "/api";

  /**
   * Property to configure if null value should be serialized in order to include it in the JSON
   * response.
   *
   * @see ApplicationConfigurator#addProperties(java.util.Map)
   */
  String KEY_SERIALIZE_NULL_VALUES = "ebx.serialization.null.values";
}
