/*
 * Exercises the dataspace endpoints of the REST data category: listing, children, snapshots,
 * information, lock and unlock, creation attempts and unknown keys. Keys carry a one-letter
 * prefix, B for a dataspace and V for a snapshot, as in BD4100 and VD4120. GETs go through
 * TestServer.get and POSTs through the local post helper, both with the authenticated flag. The
 * lock test unlocks D4200 again within the same test.
 */
package com.valbenia.dataservices.rest.data.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The dataspaces of the data category: the test module's dataspaces D4100 (child D4110, snapshot
 * D4120), D4200 (locked and unlocked here) and testCatalog, whose datasets make the licence refuse
 * a child or a snapshot of it outside the boot thread.
 */
class DataspaceServiceTest
{
  private static final String DATA = "/ebx-dataservices/rest/data/v1";

  /**
   * Every POST declares a JSON content type, even when the body is empty, as it is for lock and
   * unlock.
   */
  private static HttpResponse<String> post(final String aPath, final String aBody) throws Exception
  {
    return TestServer.send(HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + DATA + aPath))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(aBody)), true);
  }

  @Test
  void listingAndInformation() throws Exception
  {
    assertTrue(TestServer.get(DATA, true).body().contains("\"key\":\"BReference\""));
    assertTrue(TestServer.get(DATA + "/BD4100:children", true).body().contains("\"key\":\"BD4110\""));
    assertTrue(TestServer.get(DATA + "/BD4100:snapshots", true).body().contains("\"key\":\"VD4120\""));
    final HttpResponse<String> information = TestServer.get(DATA + "/BtestCatalog:information", true);
    assertEquals(200, information.statusCode());
    assertTrue(information.body().contains("\"parent\":\"BReference\""), information.body());
    // testCatalog's products table has no published views, so the rows array comes back empty.
    assertEquals("{\"rows\":[]}", TestServer.get(DATA + "/BtestCatalog/catalog/root/products:publishedViews", true).body());
  }

  @Test
  void lockAndUnlock() throws Exception
  {
    assertEquals(204, post("/BD4200:lock", "").statusCode());
    assertTrue(TestServer.get(DATA + "/BD4200:information", true).body().contains("\"locked\":true"));
    assertEquals(204, post("/BD4200:unlock", "").statusCode());
    assertTrue(TestServer.get(DATA + "/BD4200:information", true).body().contains("\"locked\":false"));
  }

  @Test
  void creationAndSnapshotAreRefusedByTheLicence() throws Exception
  {
    final HttpResponse<String> child = post("/BtestCatalog:children", "{\"content\":{\"key\":\"Bchild\"}}");
    assertEquals(500, child.statusCode());
    assertTrue(child.body().contains("Can not create the [Bchild] dataspace."), child.body());
    final HttpResponse<String> snapshot = post("/BtestCatalog:snapshots", "{\"content\":{\"key\":\"Vsnap\"}}");
    assertEquals(500, snapshot.statusCode());
    assertTrue(snapshot.body().contains("Can not create the [Vsnap] snapshot."), snapshot.body());
  }

  @Test
  void snapshotWithoutContentGetsADefaultKey() throws Exception
  {
    final HttpResponse<String> snapshot = post("/BtestCatalog:snapshots", "{}");
    assertEquals(500, snapshot.statusCode());
    // With no key given, the server picks one. Only its V prefix is fixed, so the message is
    // matched up to that letter.
    assertTrue(snapshot.body().contains("Can not create the [V"), snapshot.body());
  }

  @Test
  void unknownDataspaceIsNotFound() throws Exception
  {
    // Each read action on an unknown key must answer 404. The action doubles as the assertion
    // message, so a failure names the endpoint.
    for (final String action : new String[] { ":information", ":children", ":snapshots" })
    {
      assertEquals(404, TestServer.get(DATA + "/Bunknown" + action, true).statusCode(), action);
    }
    assertEquals(404, post("/Bunknown:lock", "").statusCode());
    assertEquals(404, post("/Bunknown:children", "{\"content\":{\"key\":\"Bchild\"}}").statusCode());
  }
}
