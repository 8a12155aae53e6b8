/*
 * Makes two GETs on the history category of the ebx-directory dataset: the history itself must
 * answer 404, and its count must answer 400.
 */
package com.valbenia.dataservices.rest.data.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * R3: the history category of a dataset. The installed datasets have no table with history
 * activated, so their history is not found; a count of dataset history is never supported.
 */
class HistoryServiceTest
{
  private static final String DIRECTORY = "/ebx-dataservices/rest/history/v1/Bebx-directory/ebx-directory";

  @Test
  void datasetWithoutHistorizedTableHasNoHistory() throws Exception
  {
    final HttpResponse<String> history = TestServer.get(DIRECTORY, true);
    assertEquals(404, history.statusCode(), history.body());
  }

  @Test
  void countOfDatasetHistoryIsRefused() throws Exception
  {
    final HttpResponse<String> count = TestServer.get(DIRECTORY + ":count", true);
    // The count answers 400 where the history answered 404, so it is refused whether or not
    // history exists.
    assertEquals(400, count.statusCode(), count.body());
  }
}
