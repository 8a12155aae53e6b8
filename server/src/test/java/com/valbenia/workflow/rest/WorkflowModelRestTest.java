/*
 * Exercises the workflow model REST service of the root module on model B6000 through the running
 * server. The diagram is read with a GET on :coordinates and changed with POST and PUT requests on
 * node, link and layout paths. Each test checks the status and, where it matters, the JSON text of
 * the diagram read back. Changes must be refused on the model of a snapshot, and unknown
 * dataspaces, models or nodes must answer 404.
 */
package com.valbenia.workflow.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The workflow model B6000 of the test module (start, user task s0, end) in the diagram service of
 * the root module. Showing or hiding a node changes a record and removing a link deletes one, which
 * the licence allows; a copy of a node and the coordinates of the diagram are new records, which it
 * refuses outside the boot thread.
 */
class WorkflowModelRestTest
{
  /**
   * Base path of the model service; the dataspace and model names are appended to it, so MODEL
   * ends in Bebx-workflow-definitions/B6000.
   */
  private static final String MODELS = "/ebx-root-1.0/rest/workflow/v1/model/";

  private static final String MODEL = MODELS + "Bebx-workflow-definitions/B6000";

  /**
   * Sends a POST with an empty body to the path appended to the running server's base URL; the
   * actions of the service need no body.
   */
  private static HttpResponse<String> post(final String aPath) throws Exception
  {
    return TestServer.send(HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + aPath)).POST(HttpRequest.BodyPublishers.noBody()), true);
  }

  @Test
  void modelWithNodesAndLinksAndAnActionOnANode() throws Exception
  {
    final HttpResponse<String> model = TestServer.get(MODEL + ":coordinates", true);
    assertEquals(200, model.statusCode(), model.body());
    // The link from start to s0 is matched as exact JSON text, so a change in field order or
    // spacing of the answer fails the test.
    assertTrue(model.body().contains("\"from\":\"start\",\"fromPortId\":\"other\",\"fromSpot\":\"\",\"to\":\"s0\""), model.body());
    assertTrue(model.body().contains("\"hidden\":false,\"key\":\"s0\""), model.body());

    // showhide toggles the node, so the second call makes s0 visible again and leaves the model as
    // the other tests expect it.
    assertEquals(204, post(MODEL + "/node/s0:showhide").statusCode());
    assertTrue(TestServer.get(MODEL + ":coordinates", true).body().contains("\"hidden\":true,\"key\":\"s0\""));
    assertEquals(204, post(MODEL + "/node/s0:showhide").statusCode());

    // Duplicating s0 would create a new record, which is refused outside the boot thread; the
    // refusal reaches the client as a 500 carrying the licence message.
    final HttpResponse<String> copy = post(MODEL + "/node/s0:duplicate");
    assertEquals(500, copy.statusCode());
    assertTrue(copy.body().contains("not available for current license"), copy.body());
    // The diagram's coordinates are read, then their new records refused.
    final HttpResponse<String> coordinates = TestServer.send(HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + MODEL + ":coordinates"))
      .header("Content-Type", "application/json")
      .PUT(HttpRequest.BodyPublishers.ofString("{\"nodeDataArray\":[{\"key\":\"s0\",\"location\":\"100 0\"}],\"linkDataArray\":[]}")), true);
    // Only the body is checked for this PUT, not its status.
    assertTrue(coordinates.body().contains("not available for current license"), coordinates.body());

    // The layout's orientation is an int of the model.
    assertEquals(204, post(MODEL + "/to-vertical").statusCode());
    // The second call undoes the first; each answers 204 with no body.
    assertEquals(204, post(MODEL + "/to-horizontal").statusCode());

    // Without its link from the start, the start goes to the end of the model.
    assertEquals(204, post(MODEL + "/link/start/s0:remove").statusCode());
    final HttpResponse<String> unlinked = TestServer.get(MODEL + ":coordinates", true);
    // The removal is not undone, and afterwards the start node links to end instead of s0.
    assertTrue(unlinked.body().contains("\"from\":\"start\",\"fromPortId\":\"other\",\"fromSpot\":\"\",\"to\":\"end\""), unlinked.body());
  }

  @Test
  void theModelOfASnapshotIsNotChanged() throws Exception
  {
    // The publication of B6000 made a snapshot of the workflow definitions dataspace.
    final String snapshots = TestServer.get("/ebx-dataservices/rest/data/v1/Bebx-workflow-definitions:snapshots", true).body();
    // Takes the first key in the snapshots answer that begins with V. It is URL-encoded before
    // being put in the model path, since it stands where a dataspace name goes.
    final Matcher key = Pattern.compile("\"key\":\"(V[^\"]+)\"").matcher(snapshots);
    assertTrue(key.find(), snapshots);
    final String snapshotModel = MODELS + URLEncoder.encode(key.group(1), StandardCharsets.UTF_8) + "/B6000";

    // Every change on the snapshot's model answers 400, and the last assertion shows that none of
    // them reached the model in the dataspace, where s0 stays visible.
    assertEquals(400, post(snapshotModel + "/node/s0:showhide").statusCode());
    assertEquals(400, post(snapshotModel + "/node/s0:remove").statusCode());
    assertEquals(400, post(snapshotModel + "/node/s0:duplicate").statusCode());
    assertTrue(TestServer.get(MODEL + ":coordinates", true).body().contains("\"hidden\":false,\"key\":\"s0\""));
  }

  @Test
  void unknownDataspaceModelOrNodeIsNotFound() throws Exception
  {
    // Each line breaks one part of the path in turn: the model name, the dataspace name, a
    // dataspace named BReference, and then a node s9 that the model, with only start, s0 and end,
    // does not have.
    assertEquals(404, TestServer.get(MODELS + "Bebx-workflow-definitions/Unknown:coordinates", true).statusCode());
    assertEquals(404, TestServer.get(MODELS + "Bunknown/B6000:coordinates", true).statusCode());
    assertEquals(404, TestServer.get(MODELS + "BReference/B6000:coordinates", true).statusCode());
    assertEquals(404, post(MODEL + "/node/s9:showhide").statusCode());
  }
}
