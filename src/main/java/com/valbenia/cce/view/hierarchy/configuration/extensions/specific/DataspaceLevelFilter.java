/*
 * Decides which dataspace records are accepted at a hierarchy level. setup captures the session's
 * permissions manager. accept then resolves the record's home key to a cached dataspace and
 * applies its rules in order: missing dataspaces are rejected, and validation dataspaces are
 * decided only by the feature switch and the administration branch. Technical branches and
 * versions are hidden unless they are the D3 slave reference home, and any remaining dataspace
 * must be expandable under the permissions.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions.specific;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.PvrFeatureSwitches;
import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.LevelFilterContext;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

public final class DataspaceLevelFilter implements LevelFilter
{
  private static final Path DATASPACE_KEY_PATH = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
  private AcfPermissionsManager permissionsManager;

  @Override
  public void setup(Session aSession)
  {
      this.permissionsManager = ((SessionImpl) aSession).getPermissionsManager();
  }

  @Override
  public boolean accept(LevelFilterContext aContext)
  {
    Adaptation record = aContext.getRecord();
    HomeKey homeKey = HomeKey.parse(record.getString(DATASPACE_KEY_PATH));

    DspDataspace dataspace = RepositoryBridge.getCfHome(record.getHome().getRepository(), homeKey);
    if (dataspace == null)
      return false;
    
    // This check comes before the permission check, so validation dataspaces never reach
    // isExpandable.
    if (dataspace.isUsedByValidation())
    {
      return !PvrAdministrationHomeSpec.BRANCH.equals(dataspace.getKey())
       && PvrFeatureSwitches.SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR();
    }

    if ((dataspace.isTechnicalBranch() || dataspace.isTechnicalVersion()) && !isD3SlaveReferenceHome(homeKey))
      return false;

    // With no permissions manager, every dataspace that passed the rules above is accepted.
    if (permissionsManager == null)
        return true;

    return permissionsManager.isExpandable(dataspace);
  }

  /**
   * True only for the D3 slave reference branch key while the D3 repository runs in slave mode.
   */
  private boolean isD3SlaveReferenceHome(HomeKey homeKey)
  {
    return D3HomeSpecForSlaveReference.BRANCH.equals(homeKey) && D3Repository.getD3Repository().getMode().isSlave();
  }
}
