/*
 * Checks that the disabled ownership answers a status request for "state" with an empty string.
 */
package com.valbenia.cce.rdb.rro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Status requests answered by the ownership of a repository.
 */
class RroOwnershipTest
{
  @Test
  void stateRequestIsAnsweredWhenOwnershipIsDisabled()
  {
    // Without database access or in disabled mode, the ownership has no state.
    assertEquals("", RroOwnership_Disabled.SINGLETON.getStatusInformation("state"));
  }
}
