package com.valbenia.cce.rdb.installation;

import com.daldador.base.misc.StringUtils;

/**
 * Script for upgrading the RDB installed by EBX. This class is used only for scripts that are distributed with the EBX installation.
 */
public abstract class DbuProductUpgradeScript_standard extends DbuProductUpgradeScript 
{
  protected DbuProductUpgradeScript_standard(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }
  

  /**
   * Installs this patch only when needed. A recorded timestamp means the installation finished; a
   * record without one means it started but did not finish.
   */
  @Override
  protected final void ensurePatchInstallation(DbuDatabaseAccess aDatabaseAccess) throws Exception
  {
    final String patchId = getRepositoryPatchId();
    DbuPatchLevel patchStatusInDB = aDatabaseAccess.readPatchLevelInfo(patchId);
    
    // Scripts of this kind may be recorded under their pre-5.2.7 id, so that id is also checked
    // before the patch is treated as not installed.
    if (patchStatusInDB == null && this instanceof DbuProductUpgradeScript_standardOlderThan527)
    {
      final String patchIdInOlderVersion = ((DbuProductUpgradeScript_standardOlderThan527)this).getRepositoryPatchIdInVersionOlderThan527();
      if (StringUtils.isEmpty(patchIdInOlderVersion))
      {
        throw new IllegalStateException("Returned patchId must be defined.");
      }
      
      patchStatusInDB = aDatabaseAccess.readPatchLevelInfo(patchIdInOlderVersion);
    }

    if (patchStatusInDB == null)
    {
      // Not yet installed
      aDatabaseAccess.upgradeToPatchLevel(this, false);
      return;
    }
    
    if (patchStatusInDB.getTimestamp() != null)
    {
      // Installation is complete
      return;
    }
    
    // Try to relaunch installation 
    aDatabaseAccess.upgradeToPatchLevel(this, true);
  }

}
