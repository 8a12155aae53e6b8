/*
 * Sends the event broker command servlet a command it does not serve and checks that it answers a
 * server error whose body names both the service and the refused command.
 */
package com.valbenia.eventbroker.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * S8: the event broker command servlet picks its service by the {@code command} parameter and
 * refuses any other command.
 */
class EvbServiceDispatcherTest
{
  @Test
  void unknownCommandIsRefused() throws Exception
  {
    final HttpResponse<String> response = TestServer.get("/ebx-root-1.0/evbServiceDispatcher?command=startTopic", true);
    // The refusal is reported as status 500, not as a client error such as 400 or 404.
    assertEquals(500, response.statusCode());
    assertTrue(response.body().contains("Unknown service command [event broker]: startTopic."), response.body());
  }
}
