/*
 * Gives subclasses one fixed module, passed to the constructor and kept for the object's life, and
 * supplies the module-bound members that ModuleServices leaves abstract. Every inherited property
 * lookup and log call therefore goes to this module. The locale and module name are read from the
 * module each time they are asked for.
 */
package com.daldador.core.service;

import com.daldador.base.misc.OToString;

import java.util.Locale;

/**
 * Root class giving access to the data of a module.
 * <p>
 *
 * @see #toString()
 */
public abstract class AbstractConfigurationFacade extends ModuleServices
{
  // -----------------------------------------------------------------------------

  protected final com.daldador.base.repository.Module module;

  // -----------------------------------------------------------------------------

  protected AbstractConfigurationFacade(com.daldador.base.repository.Module aModule)
  {
    super();
    // Stored once and final, so getModule returns this same reference for the facade's lifetime;
    // nothing here checks it for null.
    module = aModule;
  }

  // -----------------------------------------------------------------------------

  @Override
  protected final com.daldador.base.repository.Module getModule()
  {
    return this.module;
  }

  // -----------------------------------------------------------------------------

  @Override
  public Locale getCurrentLocale()
  {
    // Always the module's default locale, never a per-user or per-request locale.
    return this.getModule().getLocaleDefault();
  }

  // -----------------------------------------------------------------------------

  /**
   * Returns the name of the module.
   * <p>
   *
   * @return the value of the module name.
   */
  public String getModuleName()
  {
    // Unwraps the module's name object into its plain string form.
    return getModule().getModuleName().getStringName();
  }

  // -----------------------------------------------------------------------------------------------

  @Override
  protected String toStringForLog()
  {
    // The log and toString text come from OToString applied to this facade with the module as its
    // only item.
    return new OToString(this)
        .appendItem(this.module)
        .finish();
  }
}
