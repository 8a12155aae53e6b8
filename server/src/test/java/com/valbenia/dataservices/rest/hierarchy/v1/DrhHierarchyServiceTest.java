/*
 * Sends GETs to the hierarchy category: one to an unpublished view of the directory dataset, one
 * to the dataspace tree view, and two to malformed member and orphans paths under the unpublished
 * view. The malformed paths answer 400 rather than 404, although no such view exists, which shows
 * that the path checks come first.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * R6: the hierarchy category serves the hierarchical views of a dataset. The installation
 * publishes no view (and the licence refuses the creation of one), so a view is not found; the
 * member paths are checked before the view is looked up. The built-in view of the dataspace tree
 * answers.
 */
class DrhHierarchyServiceTest
{
  /**
   * The view path is Vpns followed by the view name; W2000 names no published view.
   */
  private static final String VIEW = "/ebx-dataservices/rest/hierarchy/v1/Bebx-directory/ebx-directory/Vpns/W2000";

  @Test
  void unknownPublishedViewIsNotFound() throws Exception
  {
    final HttpResponse<String> root = TestServer.get(VIEW, true);
    assertEquals(404, root.statusCode(), root.body());
  }

  @Test
  void dataspaceTreeAnswersItsRootAndMembers() throws Exception
  {
    // This @ view of the dataSpaces dataset must list the Reference dataspace among its members.
    final String tree = "/ebx-dataservices/rest/hierarchy/v1/Bebx-dataSpaces/ebx-dataSpaces/Vpns/@dataSpaces-by-parent";
    assertEquals(200, TestServer.get(tree, true).statusCode());
    final HttpResponse<String> members = TestServer.get(tree + "/members", true);
    assertEquals(200, members.statusCode(), members.body());
    assertTrue(members.body().contains("\"memberValue\":\"BReference\""), members.body());
  }

  @Test
  void onlyTheChildrenOfAMemberCanBeCounted() throws Exception
  {
    final HttpResponse<String> count = TestServer.get(VIEW + "/A:count", true);
    assertEquals(400, count.statusCode(), count.body());
  }

  @Test
  void orphansLevelMustBeAnInteger() throws Exception
  {
    // A level of x, which is not an integer, must give 400.
    final HttpResponse<String> orphans = TestServer.get(VIEW + "/orphans/x", true);
    assertEquals(400, orphans.statusCode(), orphans.body());
  }
}
