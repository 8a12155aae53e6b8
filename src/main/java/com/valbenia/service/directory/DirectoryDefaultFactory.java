/*
 * Picks the directory implementation for a dataspace: the cloud variant when cloud SSO is enabled
 * outside the internal development environment, otherwise the default directory.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public class DirectoryDefaultFactory extends DirectoryFactory
{
  @Override
  public Directory createDirectory(AdaptationHome aDataSpace) throws Exception
  {
    // The internal development environment always gets the plain directory, even with cloud SSO
    // enabled.
    if (DirectoryDefaultCloud.isEnabled() && !VM.dev.isInternalDevelopmentEnvironment())
      return new DirectoryDefaultCloud(aDataSpace);
    return new DirectoryDefault(aDataSpace);
  }

  protected void checkAdaptationAvailableAndMigrateIfNeeded(AdaptationHome aDataSpace)
  {
    // Only logs a persistence warning when the default directory dataset is missing; nothing is
    // returned or thrown.
    Adaptation directory = aDataSpace.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    if (directory == null)
      VM.log.persistenceWarn("Default Directory: No dataset ["+ DirectoryDefaultHomeSpec.INSTANCE.getStringName() +"] found. We try to migrate old directory.");
  }

}
