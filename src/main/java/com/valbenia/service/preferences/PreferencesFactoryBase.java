/*
 * Shared base for preferences factories. The constructor resolves the user preferences dataspace
 * from the repository once and keeps it in home. getHome looks the dataset up inside that
 * dataspace on each call, so a dataset created or removed later is seen. Subclasses implement
 * reading and storing a user's preferred locale per data model.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.UserReference;

import java.util.Locale;

/**
 * Base class for the factories of preferences stored in the user preferences dataset.
 * <p>
 * {@link UserPreferencesHomeSpec}
 */
public abstract class PreferencesFactoryBase
{
  /**
   * The user preferences dataspace, looked up once, here. Units of work of the subclasses run
   * against it.
   */
  protected final AdaptationHome home;

  protected PreferencesFactoryBase(Repository aRepository)
  {
    // Resolved once, during construction; every later use goes through this stored reference
    // without asking the repository again.
    this.home = aRepository.lookupHome(UserPreferencesHomeSpec.BRANCH);
  }

  /**
   * Returns the user preferences dataset of the dataspace, looked up on every call.
   *
   * @return the user preferences dataset, or <code>null</code> if it does not exist.
   */
  protected final Adaptation getHome()
  {
    // Not cached, unlike home: each call queries the dataspace again, and callers must handle a
    // null result.
    return this.home.findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE);
  }

  /**
   * Returns the locale preferred by the user for the specified data model.
   *
   * @return the preferred locale, or <code>null</code> if the user has none.
   */
  public abstract Locale getUserLocale(UserReference aUserReference, SchemaLocation aSchemaLocation);

  /**
   * Stores the locale preferred by the user for the specified data model.
   */
  public abstract void setUserLocale(UserReference aUserReference, SchemaLocation aSchemaLocation, Locale aLocale, SessionImpl aSession);
}
