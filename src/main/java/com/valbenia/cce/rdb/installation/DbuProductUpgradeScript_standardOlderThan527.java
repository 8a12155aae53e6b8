package com.valbenia.cce.rdb.installation;

/**
 * Script for upgrading the RDB installed by EBX. This class is used only for scripts that are distributed with the EBX installation.
 */
public abstract class DbuProductUpgradeScript_standardOlderThan527 extends DbuProductUpgradeScript_standard
{
  /**
   * Base for product scripts that may be recorded in the repository under a different id by
   * versions before 5.2.7.
   */
  protected DbuProductUpgradeScript_standardOlderThan527(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  /** 
   * @return the id of the patch in EBX version prior 5.2.7
   */
  protected abstract String getRepositoryPatchIdInVersionOlderThan527();

}
