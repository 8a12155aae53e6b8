/*
 * In-memory OpenAPI configuration for the Geronimo processor: only the servers key can be set, and
 * reading any other key returns the caller's default.
 */
package com.valbenia.rest.internal.serialization.openapi;

import com.daldador.org.apache.geronimo.microprofile.openapi.config.GeronimoOpenAPIConfig;

import java.util.HashMap;
import java.util.Map;

final class OaConfigImpl implements GeronimoOpenAPIConfig {

  private final Map<String,String> configuration = new HashMap<>();
  
  void putServers(String aValue)
  {
    configuration.put("mp.openapi.servers",aValue);
  }

  @Override
  public String read(String aKey, String aDefault)
  {
    return configuration.getOrDefault(aKey, aDefault);
  }

}
