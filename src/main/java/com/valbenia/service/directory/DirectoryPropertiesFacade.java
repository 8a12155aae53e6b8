package com.valbenia.service.directory;

import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;

/**
 * Provides an access to some properties related to the User Directory implementation.
 */
@EBXInternalAPI
public final class DirectoryPropertiesFacade {

  private String factoryClassName;
  private boolean builtInAdministratorDisabled;
  private boolean directoryDefaultPasswordRemind;

  /**
   * Sets the factory class name once, then the two flags; _update refreshes only the flags, so the
   * factory class name is read only at initialization.
   */
  public final void _initialize(PropertiesFacade properties) {
    setFactoryClassName(properties);
    _update(properties);
  }

  public final void _update(PropertiesFacade properties) {
    setBuiltInAdministratorDisabled(properties);
    setDirectoryDefaultPasswordRemind(properties);
  }

  /**
   * @return the value of the property "ebx.directory.factory", or null if the default EBX standard
   *         implementation is used (i.e.
   *         <code>com.valbenia.service.directory.DirectoryDefaultFactory</code>)
   */
  public final String getFactoryClassName() {
    return this.factoryClassName;
  }

  public final void setFactoryClassName(PropertiesFacade properties) {
    final String className = properties.getPropertyOrNull("ebx.directory.factory");

    // Calling equals on the constant name keeps a missing property from failing; both an absent
    // property and the default factory name leave the field null.
    if (DirectoryDefaultFactory.class.getName().equals(className)) {
      // the default factory is stored as null so that it can be checked simply later
      this.factoryClassName = null;

    } else {
      this.factoryClassName = className;
    }
  }

  public final boolean isBuiltInAdministratorDisabled() {
    return this.builtInAdministratorDisabled;
  }

  public final void setBuiltInAdministratorDisabled(PropertiesFacade properties) {
    // An absent property leaves the built-in administrator enabled.
    this.builtInAdministratorDisabled = properties.getOptionalBoolean(
        "ebx.directory.disableBuiltInAdministrator", false);
  }

  public final boolean isDirectoryDefaultPasswordRemind() {
    return this.directoryDefaultPasswordRemind;
  }

  public final void setDirectoryDefaultPasswordRemind(PropertiesFacade properties) {
    // An absent property turns the automatic password reminder off.
    this.directoryDefaultPasswordRemind =
        properties.getOptionalBoolean("ebx.password.remind.auto", false);
  }
}
