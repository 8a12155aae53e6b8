/*
 * Looks up the record with primary key 1 in the products table of the catalog dataset and checks
 * that no comments manager is returned for it. The record is reached through a chain of calls:
 * dataspace home, dataset, table, then record, using an admin session.
 */
package com.valbenia.teamup.api;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import org.junit.jupiter.api.Test;

/**
 * The products table of the test catalog (see {@link TestRepository}) has no TeamUp configuration.
 */
class TeamUpFeaturesManagerTest
{
  @Test
  void aTableWithoutTeamUpGivesNoCommentsManager()
  {
    final Repository repository = TestRepository.get();
    final Session session = repository.createSessionFromLoginPassword("admin", "admin");
    // If the dataset is not found, the chain ends in a NullPointerException, not an assertion
    // failure.
    final Adaptation product = repository.lookupHome(RegisterServlet.CATALOG_DATASPACE)
      .findAdaptationOrNull(RegisterServlet.CATALOG_DATASET)
      .getTable(RegisterServlet.PRODUCTS)
      .lookupAdaptationByPrimaryKey(PrimaryKey.parseString("1"));

    // A table without this configuration gives null rather than an exception.
    assertNull(TeamUpFeaturesManager.getCommentsManager(product, session));
  }
}
