/*
 * Checks, against the running test server, that the data model assistant module came up with the
 * repository. A single test reads the default repository directly, with no HTTP call: the module's
 * dataspace home exists, its extensions service group is registered, and its publications store
 * can be opened for read.
 */
package com.valbenia.dma.module;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.server.TestServer;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.ui.service.definition.UsdServiceManager;

import org.junit.jupiter.api.Test;

/**
 * U22: the data model assistant module ({@code ebx-dma}) as the server registers it: its
 * repository start-up (in the boot thread) creates its dataspace, its service registration adds its
 * service group, and the store of the data model publications is read.
 */
class DmaRegisterServletTest
{
  @Test
  void dmaModuleStartsWithItsDataspaceAndItsServiceGroup() throws Exception
  {
    // The returned URL is not used; the call is made so that the server, and the boot that
    // registers the module, is up before the repository is read.
    TestServer.baseUrl();
    final Repository repository = Repository.getDefault();
    assertNotNull(repository.lookupHome(DmaHomeSpec.BRANCH));
    assertNotNull(UsdServiceManager.get(repository).findGroup(DMAServiceKeys.EXTENSIONS_SERVICES_GROUP, true));
    // An unknown publication name gives null rather than an exception, so reaching this assertion
    // shows the store could be opened for read.
    assertNull(DmvDataModelsFactory.newDataModelsPublicationsForRead(repository).lookupPublication("UNone"));
  }
}
