/*
 * Calls the REST resources of the test module through the running server and checks their plain
 * text answer, their JSON answer and their own 400 error for an unsupported format.
 */
package com.valbenia.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    // The plain resource answers with the bare user id of the requesting session, with no JSON
    // around it.
    assertEquals("admin", user.body());
  }

  /** R9: its JSON, and its own 400 with its message (the scan leaves the bundled JSON-B provider out). */
  @Test
  void moduleApplicationWithoutPackagesAnswersJson() throws Exception
  {
    final HttpResponse<String> user = TestServer.get("/ebx-test/rest/session/json", true);
    assertEquals(200, user.statusCode(), user.body());
    // The JSON is matched as exact text, so a change in spacing or quoting of the serialised field
    // fails the test.
    assertTrue(user.body().contains("\"userId\":\"admin\""), user.body());

    // xml is not a format the resource accepts, so the 400 and its message come from the resource
    // itself rather than from the container.
    final HttpResponse<String> unknown = TestServer.get("/ebx-test/rest/session/xml", true);
    assertEquals(400, unknown.statusCode(), unknown.body());
    assertTrue(unknown.body().contains("Unknown format [xml]."), unknown.body());
  }
}
