/*
 * Appends the history upgrade scripts to patches in version order, v1 to v7 with v6pre placed
 * before v6. When the environment has no V5 naming policy, nothing is added; the scripts shown
 * take all their table names from that policy.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.List;

public final class HvmInstallationBridge
{

  public static void collectScriptsForProductUpgrade(DbuScriptEnvironment anEnvironment,
                                                      List<DbuProductUpgradeScript> patches)
  {
    if (anEnvironment.getNamingPolicyV5()==null)
    {
      return ;
    }
    patches.add(new HvmInstallationScript_v1(anEnvironment));
    patches.add(new HvmInstallationScript_v2(anEnvironment));
    patches.add(new HvmInstallationScript_v3(anEnvironment));
    patches.add(new HvmInstallationScript_v4(anEnvironment));
    patches.add(new HvmInstallationScript_v5(anEnvironment));
    patches.add(new HvmInstallationScript_v6pre(anEnvironment));
    patches.add(new HvmInstallationScript_v6(anEnvironment));
    patches.add(new HvmInstallationScript_v7(anEnvironment));

  }



}
