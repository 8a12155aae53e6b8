/*
 * Exercises the user preferences factory and the saved table views of the booted repository
 * through an administrator session. Before each test, a session is opened as admin and the
 * preferences factory is taken from the repository's cache resources. Setters take the session,
 * getters do not, and each test reads back after writing to see what was stored.
 */
package com.valbenia.service.preferences;

import static com.daldador.test.module.DataFeatureData.D_HIERARCHY_VIEW;
import static com.daldador.test.module.DataFeatureData.D_USER;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.TestRepository;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * User preferences and saved views (see {@link TestRepository}: the user {@code D4700} has
 * preferences, with the French locale, and the hierarchy view {@code D4300} is published, at
 * start-up).
 */
class UserPreferencesTest
{
  private CfRepository repository;
  private SessionImpl session;
  private UserPreferencesFactory preferences;

  @BeforeEach
  void openSession()
  {
    // The casts are needed because getFromCacheResourcesOrNull and the TableViewFactory
    // constructor are used on the CfRepository type.
    this.repository = (CfRepository) TestRepository.get();
    this.session = (SessionImpl) this.repository.createSessionFromLoginPassword("admin", "admin");
    // If the cache has no preferences factory, this field is null and the tests fail with a
    // NullPointerException rather than an assertion.
    this.preferences = this.repository.getFromCacheResourcesOrNull(CacheResources::getUserPreferences);
  }

  @Test
  void localeOfAUserIsUpdated()
  {
    // Start-up gave D_USER the French locale, and the test expects that value before changing it.
    assertEquals(Locale.FRENCH, this.preferences.getUserLocale(D_USER));

    this.preferences.setUserLocale(Locale.GERMAN, D_USER, this.session);

    assertEquals(Locale.GERMAN, this.preferences.getUserLocale(D_USER));
  }

  @Test
  void preferencesOfAUserWithoutThemAreRefusedByTheLicence()
  {
    final UserReference administrator = Profile.forUser("admin");

    // The administrator has no preferences of its own; the setter throws nothing, and the getter
    // below shows nothing was stored.
    this.preferences.setDisplayDensity("compact", administrator, this.session);

    assertNull(this.preferences.getDisplayDensity(administrator));
  }

  @Test
  void publishedViewIsFoundForItsTable()
  {
    final TableViewFactory views = new TableViewFactory(this.repository);

    // The view is found by a publication name built from the constant, not by its table.
    final PersistedTableViewDefinition view = views.findCustomViewFromPublicationName(ViewPublicationName.forName(D_HIERARCHY_VIEW));

    assertTrue(view.isHierarchical());
    assertEquals(D_HIERARCHY_VIEW, view.getPublicationName());
    // The view belongs to the products table, and that table's published views include it under
    // the same publication name.
    assertEquals(PRODUCTS, view.getTablePath());
    assertTrue(views.getAllPublishedCustomViewsForTable(PRODUCTS).stream()
      .anyMatch(aView -> D_HIERARCHY_VIEW.equals(aView.getPublicationName())));
  }
}
