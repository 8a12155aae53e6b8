/*
 * Sends one-field PUT requests to the admin user record through the form-data category, then reads
 * the field back through the data category to see whether it was stored. A valid value must give
 * an empty validation list and be readable afterwards. An invalid email must give 422 with the
 * field path and must not be stored.
 */
package com.valbenia.dataservices.rest.data.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * R2: the form-data category updates a record after validating it and answers the validation
 * report; a value that fails validation is refused instead of stored.
 */
class FormDataServiceTest
{
  /**
   * The %s placeholder takes the category, form-data to write and data to read, so both requests
   * reach the same record.
   */
  private static final String ADMIN = "/ebx-dataservices/rest/%s/v1/Bebx-directory/ebx-directory/directory/users/admin";

  private static HttpResponse<String> put(final String aCategory, final String aBody) throws Exception
  {
    return TestServer.send(HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + String.format(ADMIN, aCategory)))
      .header("Content-Type", "application/json")
      .PUT(HttpRequest.BodyPublishers.ofString(aBody)), true);
  }

  @Test
  void updateAnswersTheValidationReportAndStoresTheValue() throws Exception
  {
    final HttpResponse<String> update = put("form-data", "{\"content\":{\"jobFunction\":{\"content\":\"W2000 form\"}}}");
    assertEquals(200, update.statusCode(), update.body());
    assertEquals("{\"validation\":[]}", update.body());
    assertEquals("{\"content\":\"W2000 form\"}", TestServer.get(String.format(ADMIN, "data") + "/jobFunction", true).body());
  }

  @Test
  void invalidValueIsRefusedWithItsValidationErrors() throws Exception
  {
    final HttpResponse<String> update = put("form-data", "{\"content\":{\"email\":{\"content\":\"W2001 is no address\"}}}");
    assertEquals(422, update.statusCode(), update.body());
    assertTrue(update.body().contains("\"pathInRecord\":\"/email\""), update.body());
    // The stored email is read back to show that the refused value was not kept.
    assertFalse(TestServer.get(String.format(ADMIN, "data") + "/email", true).body().contains("W2001"));
  }
}
