/*
 * Calls the repository-level SOAP operations through SoapCalls. Where it can, it checks the
 * repository state itself through Repository.getDefault as well as the reply. It covers system
 * information, locking and unlocking a dataspace, creation and validation that stop on licence
 * refusals, and the fault for an unknown dataspace. The lock test changes shared state, so the
 * unlock sits in a finally block.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

import java.net.http.HttpResponse;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * W3: the repository operations of the SOAP connector.
 */
class HTTPSOAPConnectorRepositoryTest
{
  @Test
  void systemInformationNamesTheRepositoryFolder() throws Exception
  {
    final HttpResponse<String> information = SoapCalls.call("systemInformation", "<urn:systemInformation/>");
    assertEquals(200, information.statusCode(), information.body());
    // The expected folder is the sibling named repository of the file in the ebx.properties system
    // property, made absolute. If that property is unset, Paths.get receives null and throws.
    final String repositoryFolder = Paths.get(System.getProperty("ebx.properties")).resolveSibling("repository").toAbsolutePath().toString();
    assertTrue(information.body().contains(repositoryFolder), information.body());
  }

  /** The reference dataspace (which no other test uses) is locked, then unlocked. */
  @Test
  void lockAndUnlockADataspace() throws Exception
  {
    final HttpResponse<String> lock = SoapCalls.call("lockBranch", "<urn:lockBranch><branch>Reference</branch></urn:lockBranch>");
    // The unlock runs even when an assertion after the lock fails, so Reference is not left locked
    // for later tests.
    try
    {
      assertTrue(lock.body().contains("<status>00</status>"), lock.body());
      assertTrue(Repository.getDefault().lookupHome(HomeKey.forBranchName("Reference")).isLockedBranch());
    }
    finally
    {
      final HttpResponse<String> unlock = SoapCalls.call("unlockBranch", "<urn:unlockBranch><branch>Reference</branch></urn:unlockBranch>");
      assertTrue(unlock.body().contains("<status>00</status>"), unlock.body());
    }
    // This check is reached only when the lock assertions and the unlock assertion have all
    // passed.
    assertFalse(Repository.getDefault().lookupHome(HomeKey.forBranchName("Reference")).isLockedBranch());
  }

  @Test
  void dataspaceCreationIsRefusedByTheLicence() throws Exception
  {
    final HttpResponse<String> create = SoapCalls.call("createBranch",
      "<urn:createBranch><branch>Reference</branch><childBranchName>W2006</childBranchName></urn:createBranch>");
    assertEquals(500, create.statusCode());
    assertTrue(create.body().contains("UowErrorNotAvailableForLicense"), create.body());
  }

  /** Validation runs (the validation service is registered) up to its snapshot, which the licence refuses. */
  @Test
  void validationEndsOnTheLicenceRefusalOfItsSnapshot() throws Exception
  {
    final HttpResponse<String> dataspace = SoapCalls.call("validate", "<urn:validate><branch>ebx-directory</branch></urn:validate>");
    assertEquals(200, dataspace.statusCode(), dataspace.body());
    assertTrue(dataspace.body().contains("<instanceName>ebx-directory</instanceName>"), dataspace.body());
    // Dataspace validation still answers 200; its failure appears as a fatal flag inside the
    // report, not as a fault.
    assertTrue(dataspace.body().contains("<fatals>true</fatals>"), dataspace.body());
    final HttpResponse<String> dataset = SoapCalls.call("validateInstance", "<urn:validateInstance><branch>ebx-directory</branch>"
      + "<instance>ebx-directory</instance><details severityThreshold=\"fatal\" locale=\"en-US\"/></urn:validateInstance>");
    assertEquals(200, dataset.statusCode(), dataset.body());
    // Dataset validation also answers 200, but its body carries the licence error.
    assertTrue(dataset.body().contains("UowErrorNotAvailableForLicense"), dataset.body());
  }

  @Test
  void lockOfAnUnknownDataspaceIsAFault() throws Exception
  {
    final HttpResponse<String> lock = SoapCalls.call("lockBranch", "<urn:lockBranch><branch>W2007</branch></urn:lockBranch>");
    assertEquals(500, lock.statusCode());
    assertTrue(lock.body().contains("Dataspace not found."), lock.body());
  }
}
