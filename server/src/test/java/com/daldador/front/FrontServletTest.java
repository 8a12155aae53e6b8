/*
 * Checks the main /ebx servlet end to end through the shared TestServer. Each test sends an
 * unauthenticated GET, then checks either the ping reply or the failure page's flag and message
 * id.
 */
package com.daldador.front;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The main UI servlet {@code /ebx}: the controller named by the first character of the main
 * parameter answers the request; problems are answered by the failure page, which shows the
 * internal id of the message.
 */
class FrontServletTest
{
  /** S1: the ping controller answers its code. */
  @Test
  void pingAnswersItsCode() throws Exception
  {
    // The parameter name and the controller code come from Dispatcher, so the request follows any
    // change to them.
    final HttpResponse<String> ping = TestServer.get("/ebx?" + Dispatcher.DaldadorParameterName + "=" + Dispatcher.PING, false);
    assertEquals(200, ping.statusCode());
    assertEquals("code=1", ping.body());
  }

  /**
   * With the invalid licence key the default activation is looked up in the installation wizard,
   * which the configured installation disables: the request ends on the failure page.
   */
  @Test
  void defaultActivationEndsOnTheFailurePageInThisLicenceState() throws Exception
  {
    // With no parameter, the default activation is used.
    final String page = TestServer.get("/ebx", false).body();
    assertTrue(page.contains(Dispatcher.FAILURE_FLAG), page);
    assertTrue(page.contains("failure.00X.caughtThrowableInTopLevel"), page);
  }

  @Test
  void unknownControllerIsReported() throws Exception
  {
    // "x" names no controller, so the dispatcher rejects it before any controller runs.
    final String page = TestServer.get("/ebx?" + Dispatcher.DaldadorParameterName + "=x", false).body();
    assertTrue(page.contains("failure.002.invalidControllerId"), page);
  }

  /** The documentation controller refuses a search that names no module, folder or query. */
  @Test
  void documentationSearchWithoutParametersIsReported() throws Exception
  {
    // The controller is named, but no module, folder or query is passed.
    final String page = TestServer.get("/ebx?" + Dispatcher.DaldadorParameterName + "=" + Dispatcher.DOCUMENTATION, false).body();
    assertTrue(page.contains(Dispatcher.FAILURE_FLAG), page);
    assertTrue(page.contains("failure.XXX.default"), page);
  }
}
