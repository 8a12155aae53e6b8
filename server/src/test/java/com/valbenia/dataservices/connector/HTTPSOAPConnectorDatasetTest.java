/*
 * Exercises the dataset-level SOAP operations of the connector through SoapCalls, all on the same
 * dataspace and dataset pair. selectInstance must answer the dataset's own values without any
 * table rows. Comparing the dataset with itself must give an empty users change list. Refreshing
 * an unknown replication unit must end in a fault.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * W2: the dataset operations of the SOAP connector, named after the data model of the dataset
 * (here the directory).
 */
class HTTPSOAPConnectorDatasetTest
{
  /**
   * These branch and instance elements open every operation body; both name ebx-directory.
   */
  private static final String DATASET = "<branch>ebx-directory</branch><instance>ebx-directory</instance>";

  /**
   * This is the suffix of the model-specific operation element names, as in getChangesOnDataSet_
   * followed by this value.
   */
  private static final String MODEL = "directory_5.7.xsd";

  @Test
  void selectInstanceAnswersTheDatasetValuesOutsideTables() throws Exception
  {
    final HttpResponse<String> select = SoapCalls.call("selectInstance", "<urn:selectInstance>" + DATASET + "</urn:selectInstance>");
    assertEquals(200, select.statusCode(), select.body());
    assertTrue(select.body().contains("<selfEdition>true</selfEdition>"), select.body());
    assertFalse(select.body().contains("<users>"), select.body());
  }

  @Test
  void changesOfADatasetWithItselfAreEmpty() throws Exception
  {
    final HttpResponse<String> changes = SoapCalls.call("getChangesOnDataSet", "<urn:getChangesOnDataSet_" + MODEL + ">" + DATASET
      + "<compareWithBranch>ebx-directory</compareWithBranch><compareWithInstance>ebx-directory</compareWithInstance>"
      + "</urn:getChangesOnDataSet_" + MODEL + ">");
    assertEquals(200, changes.statusCode(), changes.body());
    // Whitespace is stripped first, so the empty getChanges_users element matches whether the
    // server writes it on one line or indented.
    assertTrue(changes.body().replaceAll("\\s", "").contains("<getChanges_users></getChanges_users>"), changes.body());
  }

  @Test
  void refreshOfAnUnknownReplicationUnitIsAFault() throws Exception
  {
    final HttpResponse<String> refresh = SoapCalls.call("replicationRefresh", "<urn:replicationRefresh_" + MODEL + ">" + DATASET
      + "<unitName>W2005</unitName></urn:replicationRefresh_" + MODEL + ">");
    assertEquals(500, refresh.statusCode());
    assertTrue(refresh.body().contains("Replication unit 'W2005' not found"), refresh.body());
  }
}
