/*
 * Checks that a GET on the former open-api path answers 302 with a Location ending in the current
 * api path and the same query.
 */
package com.valbenia.dataservices.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * S4: the dispatch filter of the data services web app redirects the former OpenAPI path to the
 * current one, keeping the query.
 */
class BuiltInServicesDispatcherTest
{
  @Test
  void formerOpenApiPathIsRedirected() throws Exception
  {
    final HttpResponse<String> response = TestServer.get("/ebx-dataservices/rest/open-api/v1?x=1", true);
    assertEquals(302, response.statusCode());
    final String location = response.headers().firstValue("Location").orElse("");
    // Only the end of the Location is compared, so host and port don't matter.
    assertTrue(location.endsWith("/ebx-dataservices/rest/api/v1?x=1"), location);
  }
}
