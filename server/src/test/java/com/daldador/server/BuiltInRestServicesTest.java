package com.daldador.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The built-in REST categories that the data-services web app forwards to its JAX-RS servlet.
 */
class BuiltInRestServicesTest
{
  /** R1: select on a table the installation created (the directory users). */
  @Test
  void dataSelectAnswersTheTableRows() throws Exception
  {
    final HttpResponse<String> rows = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users", true);
    assertEquals(200, rows.statusCode(), rows.body());
    assertTrue(rows.body().contains("\"login\":{\"content\":\"admin\"}"), rows.body());

    final HttpResponse<String> count = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users:count", true);
    // admin, and the users Bevents, D4700 and D4702 of the test module.
    assertEquals("{\"count\":4}", count.body());
  }

  /** R7: health answers without authentication once the repository has started. */
  @Test
  void healthAnswersStartedWithoutAuthentication() throws Exception
  {
    final HttpResponse<String> started = TestServer.get("/ebx-dataservices/rest/health/v1/started", false);
    assertEquals(200, started.statusCode());
    assertTrue(started.body().contains("started"), started.body());
  }

  /** R8: the OpenAPI document of the built-in application. */
  @Test
  void openApiDocumentDescribesTheDataCategories() throws Exception
  {
    final HttpResponse<String> api = TestServer.get("/ebx-dataservices/rest/api/v1", true);
    assertEquals(200, api.statusCode());
    assertTrue(api.body().contains("\"openapi\":\"3.0.1\""), api.body());
  }
}
