/*
 * Makes the first use of the interactions store from a test thread, where installing it is
 * refused, and checks that the refusal leaves no interactions dataset behind. The getRepository
 * call may or may not throw, because only the first use in the JVM tries the installation; either
 * way the dataset lookup that follows must find nothing.
 */
package com.valbenia.interactions;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.server.TestServer;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * U25: the interactions (UI sessions opened for external callers and the workflow). Their store is
 * installed on first use, outside the boot thread, where the licence check refuses to create its
 * dataset.
 */
class InteractionRepositoryTest
{
  @Test
  void interactionsStoreIsRefusedByTheLicence() throws Exception
  {
    TestServer.baseUrl();
    final Repository repository = Repository.getDefault();
    // No failure is asserted when nothing is thrown, so the test also passes when another test in
    // the same JVM has already made the first use.
    try
    {
      InteractionRepository.getRepository(repository);
    }
    catch (final RuntimeException ex)
    {
      // The first use in the JVM tries the installation.
      assertTrue(ex.getCause().getMessage().contains("not available for current license"), ex::toString);
    }
    final AdaptationHome home = repository.lookupHome(InteractionHomeSpec.BRANCH);
    // A missing dataspace home and a home without the dataset both lead to null here, so either
    // state passes.
    assertNull(home == null ? null : home.findAdaptationOrNull(InteractionHomeSpec.INSTANCE));
  }
}
