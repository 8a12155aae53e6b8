/*
 * Represents a localized directory resource. At construction it lists the paths under its module
 * path, and it counts as existing only if at least one entry is found. An empty or missing folder
 * is reported as a compile warning.
 */
package com.daldador.base.repository;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;
import java.util.Set;

public final class L10nDirectoryResourceFile extends L10nResourceFile
{
  protected boolean containsResources;
  
  public L10nDirectoryResourceFile(Locale newLocale, I18nResourceFile i18n)
  {
    super(newLocale, i18n);
  }

  @Override
  protected void _initializeL10nResource()
  {
    // A null listing and an empty one are both treated as having no resources; this flag is what
    // _isExisting reports.
    Set<String> paths = this.resource.getResourcesRepository().getResourcePaths(this.getPathInModule());
    if (paths == null)
      this.containsResources = false;
    else
      if (paths.size() > 0)
        this.containsResources = true;
      else
        this.containsResources = false;
  }

  @Override
  protected boolean _isExisting()
  {
    return this.containsResources;
  }

  /**
   * Overrides the base version, which throws, because only directory resources have this check.
   */
  protected void setupCheckFolderIsNotEmpty(CompilationContext compiler)
  {
    if (!this.containsResources)
    {
      compiler.addMessage(CompilationMessages.get_L10nResource_DirectoryUnknown(Severity.WARNING));
    }
  }
}
