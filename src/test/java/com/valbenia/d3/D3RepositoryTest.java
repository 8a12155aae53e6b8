/*
 * Uses the repository from TestRepository.get to check what the D3 layer reports without a D3
 * mode: no D3 branch, master or slave, and read-write access. It also checks that a strict version
 * lookup throws. A third test resolves the master and slave configuration schemas and walks them
 * for the nodes the code reads. The last test checks how mode names are parsed.
 */
package com.valbenia.d3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.Schema;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.slave.SlavePaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;

import org.junit.jupiter.api.Test;

/**
 * D3 on a single node (no {@code ebx.d3.mode}, no remote server): the boot creates the D3
 * repository without master or slave part and installs no D3 dataspace, so no dataspace is a D3
 * one and none has a broadcast version.
 */
class D3RepositoryTest
{
  @Test
  void singleNodeRepositoryHasNoDeliveryRole()
  {
    final Repository repository = TestRepository.get();
    final D3Repository d3 = D3Repository.getD3Repository();
    final AdaptationHome reference = repository.getReferenceBranch();

    // The VM properties and the D3 repository must report the same mode.
    assertSame(D3Repository.Mode.SINGLE_NODE, VM.properties.getD3Properties().getMode());
    assertSame(D3Repository.Mode.SINGLE_NODE, d3.getMode());
    assertSame(repository, d3.getRepository());
    assertNull(d3.getD3Branch());
    assertNull(d3.getMasterRepository());
    assertNull(d3.getSlaveRepository());
    assertFalse(d3.isD3Branch(reference));
    assertFalse(d3.isD3LastBroadcastVersion(reference));
    // Without a D3 role, the reference dataspace stays writable.
    assertTrue(d3.getPermissionForDataspace(reference, false).isReadWrite());
    // Gives null rather than throwing when no broadcast version exists.
    assertNull(d3.getLastBroadcastVersion(true, (BranchKey) reference.getKey()));
  }

  @Test
  void strictVersionLookupWithoutBroadcastFails()
  {
    // Called only so that the repository is available before the static D3 lookup.
    TestRepository.get();
    final BranchKey reference = Repository.REFERENCE;

    // With false and no broadcast version, the lookup throws instead of returning null.
    assertThrows(IllegalArgumentException.class, () -> D3Repository.getD3Repository().getRedirectedVersion(false, reference));
  }

  /**
   * The D3 configuration models hold what the master and replica code reads: the tables of
   * {@link MasterPaths} and {@link SlavePaths}, the groups it reads and writes as one value
   * (notification settings, delivered archive, communication layers, master description), the
   * associations between delivery dataspaces and profiles, and the inherited technical version.
   */
  @Test
  void configurationModelsHoldTheNodesTheCodeUses()
  {
    final Repository repository = TestRepository.get();
    final Schema master = D3HomeSpecForConfiguration.MASTER_SCHEMA_NAME.resolve(repository);
    final Schema slave = D3HomeSpecForConfiguration.SLAVE_SCHEMA_NAME.resolve(repository);
    // Both schemas must have no errors before their nodes are inspected.
    assertFalse(master.hasErrors());
    assertFalse(slave.hasErrors());

    final SchemaNode root = master.getRootNode();
    assertTrue(root.getNode(MasterPaths._GlobalConfiguration_Notification).isTerminalValue());
    // A table keeps its fields under its occurrence root, so field paths are resolved from there.
    final SchemaNode slaves = root.getNode(MasterPaths._Slave.getPathInSchema()).getTableOccurrenceRootNode();
    assertTrue(slaves.getNode(MasterPaths._Slave._CommunicationLayer_Soap).isTerminalValue());
    assertTrue(slaves.getNode(MasterPaths._Slave._CommunicationLayer_Jms).isTerminalValue());
    assertTrue(root.getNode(MasterPaths._History.getPathInSchema()).getTableOccurrenceRootNode()
      .getNode(MasterPaths._History._DeliveredArchive).isTerminalValue());
    // Both sides of the link between delivery dataspaces and profiles must declare an association.
    assertNotNull(root.getNode(MasterPaths._DeliveryBranch.getPathInSchema()).getTableOccurrenceRootNode()
      .getNode(MasterPaths._DeliveryBranch._LinkToDeliveryProfiles).getAssociationLink());
    assertNotNull(root.getNode(MasterPaths._DeliveryProfile.getPathInSchema()).getTableOccurrenceRootNode()
      .getNode(MasterPaths._DeliveryProfile._LinkToDeliveryBranches).getAssociationLink());

    final SchemaNode slaveRoot = slave.getRootNode();
    assertTrue(slaveRoot.getNode(SlavePaths._MasterInfo_Soap).isTerminalValue());
    // The technical version must carry inheritance properties.
    assertNotNull(slaveRoot.getNode(SlavePaths._DeliveryBranch.getPathInSchema()).getTableOccurrenceRootNode()
      .getNode(SlavePaths._DeliveryBranch._TechnicalVersion).getInheritanceProperties());
  }

  @Test
  void modeNamesAreParsedExactly()
  {
    // "hub" names the master-slave mode, which is both master and slave.
    assertSame(D3Repository.Mode.MASTER_SLAVE, D3Repository.Mode.parse("hub"));
    assertTrue(D3Repository.Mode.parse("hub").isMaster() && D3Repository.Mode.parse("hub").isSlave());
    // Names must match exactly, so "Single" is rejected.
    assertThrows(IllegalArgumentException.class, () -> D3Repository.Mode.parse("Single"));
  }
}
