/*
 * Checks that the user service with PriceServiceDeclaration.SERVICE_KEY reaches the repository's
 * UsdServiceManager. The service must be listed among the module-declared services, carry the
 * English label Price, and sit in the group for custom services without a group. It must also be
 * active on a product record but not on a category record. The activation part relies on the
 * catalog dataset holding product 1 and category BOOK.
 */
package com.valbenia.userservice;

import static com.daldador.test.module.RegisterServlet.CATALOG_DATASET;
import static com.daldador.test.module.RegisterServlet.CATALOG_DATASPACE;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.PriceServiceDeclaration;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.ui.selection.EntitySelectionFactory;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * U21: a user service declared by a module ({@link PriceServiceDeclaration}, registered by the
 * test module when it compiles) comes into the repository's catalogue with its properties and
 * activation.
 */
class UserServiceDeclarationTest
{
  @Test
  void moduleUserServiceIsActivatedOnTheNodesItIncludes()
  {
    final Repository repository = TestRepository.get();
    final UsdServiceManager manager = UsdServiceManager.get(repository);
    final UsdService service = manager.findService(PriceServiceDeclaration.SERVICE_KEY);
    // Checked first because every later line dereferences service, so a missing declaration fails
    // here with a clear assertion.
    assertNotNull(service);
    assertTrue(manager.getAllModuleDeclaredServices().contains(service));
    assertEquals("Price", service.getLabel().formatMessage(Locale.ENGLISH));
    // getKey is called directly on the result of findGroupForService, so a service with no group
    // at all fails with a NullPointerException rather than an assertion failure.
    assertEquals(ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP, manager.findGroupForService(service).getKey());

    final Adaptation catalog = repository.lookupHome(CATALOG_DATASPACE).findAdaptationOrNull(CATALOG_DATASET);
    // Both records are looked up by primary keys parsed from their string form; they must exist in
    // the test data for the activation checks below to mean anything.
    final Adaptation product = catalog.getTable(PRODUCTS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("1"));
    final Adaptation category = catalog.getTable(CATEGORIES).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("BOOK"));
    // The same service is tested on two single-record selections: true for the products record and
    // false for the categories record, so its activation depends on the table of the selected
    // record.
    assertTrue(service.isActivated(EntitySelectionFactory.createRecordEntitySelection(product)));
    assertFalse(service.isActivated(EntitySelectionFactory.createRecordEntitySelection(category)));
  }
}
