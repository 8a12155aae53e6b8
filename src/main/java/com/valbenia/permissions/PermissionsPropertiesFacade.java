/*
 * Holds the repository-wide default confidentiality, read at initialization with true as the
 * fallback. _update leaves it unchanged, so later property changes are not picked up.
 */
package com.valbenia.permissions;

import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PermissionsPropertiesFacade
{
  private boolean repositoryDefaultConfidentiality = true;

  public void _initialize(PropertiesFacade properties)
  {
    this.setRepositoryDefaultConfidentiality(properties);
  }

  public void _update(PropertiesFacade properties)
  {
  }

  boolean getRepositoryDefaultConfidentiality()
  {
    return this.repositoryDefaultConfidentiality;
  }

  private void setRepositoryDefaultConfidentiality(PropertiesFacade aProperties)
  {
    this.repositoryDefaultConfidentiality = aProperties.getOptionalBoolean("ebx.permissions.defaultConfidentiality", true);
  }
}
