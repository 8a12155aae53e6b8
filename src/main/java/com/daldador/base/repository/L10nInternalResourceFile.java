/*
 * A localized file read from the module's resource repository. Its existence is captured once at
 * construction through _initializeL10nResource, its content is opened as a stream on demand, and
 * reload checks run only when the owning resource is reloadable.
 */
package com.daldador.base.repository;

import java.io.InputStream;
import java.util.Locale;

/**
 * Description of an internal file of type I18n.
 */
public class L10nInternalResourceFile extends L10nResourceFile
{
  /**
   * Tells if the file has been found during the compilation.
   */
  protected boolean isFileExisting;

  public L10nInternalResourceFile(Locale newLocale, I18nResourceFile i18n)
  {
    super(newLocale, i18n);
  }

  final protected InputStream _createInputStream()
  {
    // Returns null when the repository has no such resource; the properties and tagged subclasses
    // treat a null stream as an absent file.
    return this.resource.getResourcesRepository().getResourceInputStreamOrNull(this.getPathInModule());
  }

  @Override
  protected void _initializeL10nResource()
  {
    this.isFileExisting = this.resource.getResourcesRepository().isResourceExisting(this.getPathInModule());
  }

  @Override
  final protected boolean _isExisting()
  {
    return this.isFileExisting;
  }

  /**
   * Returns false at once for non-reloadable resources, so the costlier timestamp check in
   * mustTryToReload is skipped.
   */
  final protected boolean mustReload()
  {
    if (this.resource.isResourceReloadable())
    {
      return mustTryToReload();
    }

    return false;
  }

}
