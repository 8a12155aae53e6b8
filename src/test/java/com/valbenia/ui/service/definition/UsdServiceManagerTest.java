/*
 * Queries the catalogue of services of the booted repository. The catalogue is checked for listing
 * and finding built-in services, for every ServiceKey constant except CLOSE and MY_PROFILE being
 * registered, and for groups and English labels. It is also checked for an exception on a service
 * of an unregistered module, and for null on a data-model service and on an unknown built-in
 * service. The manager is fetched from the repository on each use, so the tests keep no state of
 * their own.
 */
package com.valbenia.ui.service.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.TestRepository;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.selection.EntitySelectionType;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * U20: the catalogue of the services of the booted repository (built-in services registered when
 * the root module compiles, module services, groups).
 */
class UsdServiceManagerTest
{
  private static UsdServiceManager manager()
  {
    // Called anew on each use instead of being kept in a field.
    return UsdServiceManager.get(TestRepository.get());
  }

  @Test
  void catalogueListsAndFindsTheBuiltInServices()
  {
    // Mapped to keys so that a failing assertion shows the keys that are registered.
    final List<ServiceKey> keys = manager().getAllBuiltInServices().stream().map(UsdService::getServiceKey).collect(Collectors.toList());
    assertTrue(keys.contains(ServiceKey.MASSDELETE), keys::toString);
    assertTrue(keys.contains(ServiceKey.MASS_UPDATE), keys::toString);

    final UsdService massDelete = manager().findService(ServiceKey.MASSDELETE);
    assertNotNull(massDelete);
    assertTrue(massDelete.getEnabledEntitySelectionTypes().contains(EntitySelectionType.TABLE_VIEW));
    // Mass delete belongs to no group and is reported under the key for services without a group.
    assertEquals(ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP, manager().findGroupForService(massDelete).getKey());
  }

  /** The services the code registers and those the root module declares: all but close and myProfile. */
  @Test
  void everyBuiltInServiceKeyIsRegistered() throws Exception
  {
    // Reflection over the public fields of ServiceKey; field.get(null) reads the static constants,
    // and the cast expects every public field to be a ServiceKey.
    for (final Field field : ServiceKey.class.getFields())
    {
      final ServiceKey key = (ServiceKey) field.get(null);
      // CLOSE and MY_PROFILE are skipped; for any other key, key::format names the key that was
      // not found.
      if (!key.equals(ServiceKey.CLOSE) && !key.equals(ServiceKey.MY_PROFILE))
        assertNotNull(manager().findService(key), key::format);
    }
    final UsdGroup group = manager().findGroupForService(manager().findService(ServiceKey.IMPORT_FROM_CSV));
    assertEquals(ServiceGroupKey.EBX_IMPORT_EXPORT, group.getKey());
    // Labels are formatted in English, so the expected texts are the English ones.
    assertEquals("Import and export", group.getLabel().formatMessage(Locale.ENGLISH));
    assertEquals("Validate", manager().findService(ServiceKey.VALIDATION).getServiceDeclaration().getDeclaration().getLabel().formatMessage(Locale.ENGLISH));
  }

  @Test
  void serviceOfAnUnregisteredModuleIsAModuleNotFound()
  {
    // A key naming a module that is not registered throws, unlike an unknown built-in key, which
    // gives null.
    assertThrows(ModuleNotFoundException.class,
      () -> manager().findService(ServiceKey.forModuleServiceName("ebx-no-such-module", "UNone")));
  }

  @Test
  void dataModelServiceIsNotFoundWithoutItsDataModel()
  {
    // This service belongs to a data model, and without that model the lookup gives null.
    assertNull(manager().findService(ServiceKey.forName("manageRecommendedPerspectives")));
  }

  @Test
  void unknownBuiltInServiceIsNotFound()
  {
    // A parsed key that matches no registered built-in service gives null rather than an
    // exception.
    assertNull(manager().findService(ServiceKey.parse("@UNone")));
  }
}
