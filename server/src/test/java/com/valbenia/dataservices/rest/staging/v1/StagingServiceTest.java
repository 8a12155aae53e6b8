/*
 * Drives the staging REST category. It lists element types and elements, exports a domain holding
 * the products table of dataset D4200, and imports the zip twice. The first import targets the
 * same dataset and must succeed. The second goes through toDataset, which retargets the archive at
 * D4201; that import must fail, and D4201 must then hold 4 products.
 */
package com.valbenia.dataservices.rest.staging.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The staging of the repository: its core element types, the elements of the test module, and a
 * domain holding the products table of the dataset D4200 (dataspace D4200), exported then
 * imported; imported into the dataset D4201, it must create the product 4203, which the licence
 * refuses outside the boot thread.
 */
class StagingServiceTest
{
  private static final String STAGING = "/ebx-dataservices/rest/staging/v1";

  /**
   * The helper is generic over the body handler, so it returns the export as bytes and the other
   * answers as strings. It builds a new HttpClient for each call and sets Basic credentials
   * admin:admin itself.
   */
  private static <T> HttpResponse<T> post(final String aPath, final String aType, final byte[] aBody, final HttpResponse.BodyHandler<T> aHandler) throws Exception
  {
    final HttpRequest request = HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + STAGING + aPath))
      .header("Content-Type", aType)
      .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)))
      .POST(HttpRequest.BodyPublishers.ofByteArray(aBody)).build();
    return HttpClient.newHttpClient().send(request, aHandler);
  }

  private static HttpResponse<String> postJson(final String aPath, final String aBody) throws Exception
  {
    return post(aPath, "application/json", aBody.getBytes(StandardCharsets.UTF_8), HttpResponse.BodyHandlers.ofString());
  }

  @Test
  void typesInformationAndElements() throws Exception
  {
    assertTrue(TestServer.get(STAGING + "/types", true).body().contains("\"name\":\"DataTable\""));
    assertTrue(TestServer.get(STAGING + "/connect", true).body().contains("\"stagingVersion\""));
    assertTrue(TestServer.get(STAGING + "/elements/Dataspace", true).body().contains("\"id\":\"BReference\""));
    // The body names the parent element: the dataset catalog, inside the dataspace BtestCatalog
    // given in the context. The answer lists that dataset's tables.
    final HttpResponse<String> tables = postJson("/elements/DataTable", "{\"typeName\":\"Dataset\",\"id\":\"catalog\",\"context\":{\"Dataspace\":\"BtestCatalog\"}}");
    assertTrue(tables.body().contains("\"id\":\"/root/products\""), tables.body());
    assertEquals(404, TestServer.get(STAGING + "/elements/Unknown", true).statusCode());
    assertEquals(404, postJson("/elements/Dataset", "{\"typeName\":\"Dataspace\",\"id\":\"Bunknown\"}").statusCode());
    // A dataset without the context that names its dataspace.
    assertEquals(400, postJson("/elements/DataTable", "{\"typeName\":\"Dataset\",\"id\":\"catalog\"}").statusCode());
  }

  @Test
  void exportedDomainImports() throws Exception
  {
    final HttpResponse<byte[]> archive = post("/domains/products:export", "application/json",
      "[{\"name\":\"products\",\"id\":{\"typeName\":\"DataTable\",\"id\":\"/root/products\",\"context\":{\"Dataspace\":\"BD4200\",\"Dataset\":\"D4200\"}}}]"
        .getBytes(StandardCharsets.UTF_8), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, archive.statusCode());
    final HttpResponse<String> same = post("/domains:import", "application/zip", archive.body(), HttpResponse.BodyHandlers.ofString());
    assertTrue(same.body().contains("\"status\":\"SUCCESS\""), same.body());

    // This is the same archive with D4200 replaced by D4201, so the import tries to create its
    // products there.
    final HttpResponse<String> other = post("/domains:import", "application/zip", toDataset(archive.body(), "D4201"), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, other.statusCode());
    assertTrue(other.body().contains("\"status\":\"FAILED\""), other.body());
    // After the failed import, D4201 must hold exactly 4 products.
    assertEquals("{\"count\":4}", TestServer.get("/ebx-dataservices/rest/data/v1/BD4200/D4201/root/products:count", true).body());

    final HttpResponse<String> unknown = postJson("/domains/products:export", "[{\"id\":{\"typeName\":\"Dataspace\",\"id\":\"Bunknown\"}}]");
    assertEquals(404, unknown.statusCode(), unknown.body());
  }

  /** The archive with its components moved to another dataset of the same dataspace. */
  private static byte[] toDataset(final byte[] anArchive, final String aDataset) throws Exception
  {
    final ByteArrayOutputStream result = new ByteArrayOutputStream();
    // The output must be closed before toByteArray, so that the zip's central directory is written
    // into result.
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(anArchive)); ZipOutputStream out = new ZipOutputStream(result))
    {
      for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
      {
        // A new ZipEntry keeps only the name, so size and CRC are recomputed for the rewritten
        // content.
        out.putNextEntry(new ZipEntry(entry.getName()));
        // Each entry is read as UTF-8 text, and every quoted "D4200" becomes the quoted target,
        // for example "D4201". The quotes keep longer names such as BD4200 unchanged.
        out.write(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"D4200\"", "\"" + aDataset + "\"").getBytes(StandardCharsets.UTF_8));
      }
    }
    return result.toByteArray();
  }
}
