/*
 * Sends a master-only command to the D3 command servlet and checks that a repository in single
 * mode rejects it with a 500 error that names the mode.
 */
package com.valbenia.d3.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * S7: the D3 command servlet picks its service by the mode of the D3 repository; a server that is
 * neither master nor slave (D3 not activated, as here) refuses every command.
 */
class D3ServiceDispatcherTest
{
  @Test
  void singleModeRefusesMasterCommands() throws Exception
  {
    // The path is built from D3ServiceDispatcher.URL_PATTERN, so it follows that constant. The
    // true flag is the one the WSDL tests use to get 200 where false gets 401.
    final HttpResponse<String> response = TestServer.get("/ebx-root-1.0" + D3ServiceDispatcher.URL_PATTERN + "?command=checkSlaves", true);
    assertEquals(500, response.statusCode());
    assertTrue(response.body().contains("Unknown service command [single]: checkSlaves."), response.body());
  }
}
