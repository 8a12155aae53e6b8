package com.valbenia.d3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;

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

    assertSame(D3Repository.Mode.SINGLE_NODE, VM.properties.getD3Properties().getMode());
    assertSame(D3Repository.Mode.SINGLE_NODE, d3.getMode());
    assertSame(repository, d3.getRepository());
    assertNull(d3.getD3Branch());
    assertNull(d3.getMasterRepository());
    assertNull(d3.getSlaveRepository());
    assertFalse(d3.isD3Branch(reference));
    assertFalse(d3.isD3LastBroadcastVersion(reference));
    assertTrue(d3.getPermissionForDataspace(reference, false).isReadWrite());
    assertNull(d3.getLastBroadcastVersion(true, (BranchKey) reference.getKey()));
  }

  @Test
  void strictVersionLookupWithoutBroadcastFails()
  {
    TestRepository.get();
    final BranchKey reference = Repository.REFERENCE;

    assertThrows(IllegalArgumentException.class, () -> D3Repository.getD3Repository().getRedirectedVersion(false, reference));
  }

  @Test
  void modeNamesAreParsedExactly()
  {
    assertSame(D3Repository.Mode.MASTER_SLAVE, D3Repository.Mode.parse("hub"));
    assertTrue(D3Repository.Mode.parse("hub").isMaster() && D3Repository.Mode.parse("hub").isSlave());
    assertThrows(IllegalArgumentException.class, () -> D3Repository.Mode.parse("Single"));
  }
}
