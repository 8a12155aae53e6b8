/*
 * Calls the data-services REST categories on the shared TestServer and checks their answers: data
 * select and count, health, and the OpenAPI documents. One test adds settings to the shared
 * configuration file and reloads it by hand, then writes back the original lines and reloads again
 * in finally, because the configuration belongs to every test in the JVM.
 */
package com.daldador.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.resource.ResourceUpdateEvent;
import com.daldador.base.resource.ResourcesWatchdog;
import com.daldador.boot.VM;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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
    // Authenticated as admin; the rows come as JSON objects with a content field.
    final HttpResponse<String> rows = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users", true);
    assertEquals(200, rows.statusCode(), rows.body());
    assertTrue(rows.body().contains("\"login\":{\"content\":\"admin\"}"), rows.body());

    // The ":count" suffix on the table path asks for the row count instead of the rows.
    final HttpResponse<String> count = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users:count", true);
    // admin, and the users Bevents, D4700 and D4702 of the test module.
    assertEquals("{\"count\":4}", count.body());
  }

  /**
   * R1: a URL written with the encoding symbol of the configuration ('!' here, 'm' always encoded)
   * reads the same record; the main configuration file is reloaded as when it is edited.
   */
  @Test
  void dataSelectReadsAUrlWrittenWithTheConfiguredEncodingSymbol() throws Exception
  {
    // Starts the server first, which also sets ebx.properties.
    TestServer.baseUrl();
    final Path file = Paths.get(System.getProperty("ebx.properties"));
    final List<String> lines = Files.readAllLines(file);
    // A copy, so the original lines stay available for the restore in finally.
    final List<String> encoding = new ArrayList<>(lines);
    encoding.add("ebx.uri.encoding.symbol=!");
    encoding.add("ebx.uri.enforce.encoding.chars=m");
    try
    {
      reload(file, encoding);
      // The record key written with the configured escape must resolve to the admin record, as the
      // assertion shows.
      final HttpResponse<String> user = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users/ad!6Din", true);
      assertEquals(200, user.statusCode(), user.body());
      assertTrue(user.body().contains("\"login\":{\"content\":\"admin\"}"), user.body());
      // The filter's operator and literal use the same escape; the result must hold admin and
      // leave out the other users.
      final HttpResponse<String> filtered = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users?filter=./login!3D'ad!6Din'", true);
      assertEquals(200, filtered.statusCode(), filtered.body());
      assertTrue(filtered.body().contains("\"rows\":[{\"label\":\"admin\""), filtered.body());
      assertFalse(filtered.body().contains("\"login\":{\"content\":\"Bevents\"}"), filtered.body());
    }
    finally
    {
      // Runs even when an assertion fails, so later tests on the shared server see the original
      // settings.
      reload(file, lines);
    }
  }

  private static void reload(final Path aFile, final List<String> aLines) throws Exception
  {
    Files.write(aFile, aLines);
    // Sends the update event directly instead of waiting for the watchdog to notice the change.
    VM.properties.resourceFileUpdated(new ResourceUpdateEvent(ResourcesWatchdog.SINGLETON.addResourceToWatch(aFile.toFile())));
  }

  /** R7: health answers without authentication once the repository has started. */
  @Test
  void healthAnswersStartedWithoutAuthentication() throws Exception
  {
    // No credentials are sent, which proves this path is open.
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
    // Path templates: the JAX-RS regular expressions of the variables are left out.
    assertTrue(api.body().contains("\"/{category}/v1/{dataspace}/{dataset}{pathInDataset}\""), api.body());
    // No variable in the document may keep its JAX-RS regular expression.
    assertFalse(api.body().contains("{category:"), api.body());
  }

  /**
   * R8: the OpenAPI documents of a resource path: staging/v1 (whose standard path is forwarded to
   * the old one), and data/v1, shared by the data and the dataspace resources.
   */
  @Test
  void openApiDocumentsOfResourcePaths() throws Exception
  {
    // Asks for the staging category's OpenAPI document under the api/v1 path.
    final HttpResponse<String> staging = TestServer.get("/ebx-dataservices/rest/api/v1/staging/v1", true);
    assertEquals(200, staging.statusCode(), staging.body());
    assertTrue(staging.body().contains("\"/staging/v1/domains:import\""), staging.body());

    final HttpResponse<String> data = TestServer.get("/ebx-dataservices/rest/api/v1/data/v1", true);
    assertEquals(200, data.statusCode(), data.body());
    assertTrue(data.body().contains("\"/{category}/v1/{dataspace}/{dataset}{pathInDataset}\""), data.body());
    assertTrue(data.body().contains("\"/{category}/v1/{dataspace}:children\""), data.body());
  }
}
