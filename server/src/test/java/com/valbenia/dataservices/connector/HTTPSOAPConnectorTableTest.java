/*
 * Drives the table-level SOAP operations on the directory users table through SoapCalls. One test
 * chains three dependent steps in order: an update, a select that reads the written value back,
 * and a count. The other tests check faults for a delete that matches nothing, an insert the
 * licence refuses, and a request sent without the WS-Security header.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * W1: the table operations of the SOAP connector on the directory users (the only dataset of the
 * installation open to the table operations).
 */
class HTTPSOAPConnectorTableTest
{
  private static final String DATASET = "<branch>ebx-directory</branch><instance>ebx-directory</instance>";

  @Test
  void updateThenSelectAndCountTheUsers() throws Exception
  {
    // With byDelta set, the record is given only by its login and the one field to change.
    final HttpResponse<String> update = SoapCalls.call("update", "<urn:update_users>" + DATASET
      + "<byDelta>true</byDelta><data><directory><users><login>admin</login><jobFunction>W2002 soap</jobFunction>"
      + "</users></directory></data></urn:update_users>");
    assertEquals(200, update.statusCode(), update.body());
    assertTrue(update.body().contains("<status>00</status>"), update.body());

    // The predicate selects the admin record, so this select shows whether the jobFunction just
    // written was stored.
    final HttpResponse<String> select = SoapCalls.call("select", "<urn:select_users>" + DATASET
      + "<predicate>./login='admin'</predicate></urn:select_users>");
    assertEquals(200, select.statusCode(), select.body());
    assertTrue(select.body().contains("<jobFunction>W2002 soap</jobFunction>"), select.body());

    final HttpResponse<String> count = SoapCalls.call("count", "<urn:count_users>" + DATASET + "</urn:count_users>");
    // admin, and the users Bevents, D4700 and D4702 of the test module.
    assertTrue(count.body().contains("<count>4</count>"), count.body());
  }

  /** A deletion that matches no record is a fault, not an empty success. */
  @Test
  void deleteMatchingNoRecordIsAFault() throws Exception
  {
    final HttpResponse<String> delete = SoapCalls.call("delete", "<urn:delete_users>" + DATASET
      + "<predicate>./login='W2003'</predicate></urn:delete_users>");
    assertEquals(500, delete.statusCode());
    assertTrue(delete.body().contains("No record found with predicate [./login='W2003']."), delete.body());
  }

  @Test
  void insertIsRefusedByTheLicence() throws Exception
  {
    final HttpResponse<String> insert = SoapCalls.call("insert", "<urn:insert_roles>" + DATASET
      + "<data><directory><roles><name>W2004</name></roles></directory></data></urn:insert_roles>");
    assertEquals(500, insert.statusCode());
    assertTrue(insert.body().contains("UowErrorNotAvailableForLicense"), insert.body());
  }

  @Test
  void requestWithoutCredentialsIsRefused() throws Exception
  {
    // Passing an empty header string leaves the envelope with no Security element, so no
    // credentials reach the server.
    final HttpResponse<String> count = SoapCalls.post("count", "", "<urn:count_users>" + DATASET + "</urn:count_users>");
    assertEquals(500, count.statusCode());
    assertTrue(count.body().contains("AuthenticationException"), count.body());
  }
}
