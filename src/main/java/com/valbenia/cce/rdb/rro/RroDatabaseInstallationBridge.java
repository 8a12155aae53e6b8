/*
 * Adds this package's table installation script to the list of product upgrade scripts.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.List;

public final class RroDatabaseInstallationBridge
{
  public static void collectScriptsForProductUpgrade(DbuScriptEnvironment anEnvironment,
                                                     List<DbuProductUpgradeScript> patches)
  {
    // One script, built from the given environment, is appended; earlier entries stay in the list.
    patches.add(new RroDatabaseInstallationScript_v1(anEnvironment));
  }
}
