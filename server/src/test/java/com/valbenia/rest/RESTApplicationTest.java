package com.valbenia.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * R9: the REST application of a module (the test module's, which names no package, so that the
 * whole class path is scanned for its resources) answers its resources.
 */
class RESTApplicationTest
{
  @Test
  void moduleApplicationWithoutPackagesAnswersItsResource() throws Exception
  {
    final HttpResponse<String> user = TestServer.get("/ebx-test/rest/session", true);
    assertEquals(200, user.statusCode(), user.body());
    assertEquals("admin", user.body());
  }
}
