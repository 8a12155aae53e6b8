/*
 * Looks up the data lineage dataset installed at start-up. It checks the dataset's schema
 * location, that its history table is empty and that no specific security declaration is set. It
 * then runs the lineage initialisation again on the same repository.
 */
package com.valbenia.dataservices.util.wsdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.DataLineageHomeSpec;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * The data lineage step of the data services' start, run by the test module's start-up: it
 * installs the data lineage dataspace and dataset, on which the WSDL generation reads its settings.
 */
class DslEngineListenerTest
{
  @Test
  void theDataLineageStepInstallsItsDataset() throws Exception
  {
    final Repository repository = TestRepository.get();
    // If the dataset is missing, the lookup gives null and the next line fails with a
    // NullPointerException.
    final Adaptation lineage = repository.lookupHome(DataLineageHomeSpec.BRANCH).findAdaptationOrNull(DataLineageHomeSpec.INSTANCE);

    assertEquals(DataLineageHomeSpec.SCHEMA_NAME.getPathInModule(), lineage.getSchemaLocation().getPathInModule());
    // On a freshly started repository the history table has no rows.
    assertTrue(lineage.getTable(DataLineage_1_0._Lineage_History.getPathInSchema()).createRequest().execute().isEmpty());
    assertNull(SpecificSecurityDeclaration.getSpecificSecurityDeclaration(repository));
    // A second start finds the dataset.
    DslEngine.initializeIfNeeded(repository);
  }
}
