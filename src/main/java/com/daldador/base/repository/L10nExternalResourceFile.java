package com.daldador.base.repository;

import java.util.Locale;

/**
 * Description of an external file of type I18n.
 */
public final class L10nExternalResourceFile extends L10nResourceFile
{
  /**
   * Tells if the file has been found during the compilation
   */
  protected boolean isFileExisting;

  public L10nExternalResourceFile(Locale newLocale, I18nResourceFile i18n)
  {
    super(newLocale, i18n);
  }

  /**
   * This runs from the superclass constructor. isFileExisting must keep no field initializer, or
   * it would overwrite the value set here.
   */
  @Override
  protected void _initializeL10nResource()
  {
    this.isFileExisting = this.resource.getResourcesRepository().isResourceExisting(this.getPathInModule());
  }

  @Override
  protected boolean _isExisting()
  {
    return this.isFileExisting;
  }

  @Override
  protected boolean isExternal()
  {
    return true;
  }

}
