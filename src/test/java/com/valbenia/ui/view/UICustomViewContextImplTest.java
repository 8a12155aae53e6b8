/*
 * Checks that a UICustomViewContextImpl built over the test repository with null as its second
 * argument gives no favourite view key for the products table. The table is reached through the
 * dataspace, dataset and table constants of the test module, so the catalog data must be present
 * in the repository that TestRepository returns.
 */
package com.valbenia.ui.view;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASET;
import static com.daldador.test.module.RegisterServlet.CATALOG_DATASPACE;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * The custom views of the products of the test dataset {@code catalog}, seen from a context.
 */
class UICustomViewContextImplTest
{
  @Test
  void contextWithoutSessionHasNoFavoriteView()
  {
    final Repository repository = TestRepository.get();
    final AdaptationTable products = repository.lookupHome(CATALOG_DATASPACE).findAdaptationOrNull(CATALOG_DATASET).getTable(PRODUCTS);

    // The null second argument is the missing session of the test name, and the expected answer is
    // null, not an exception.
    assertNull(new UICustomViewContextImpl(repository, null).getUserFavoriteViewKey(products));
  }
}
