package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.List;

/**
 * A bridge to add the GRS installation scripts to the product upgrade scripts.
 */
public final class UpdGrsDatabaseInstallationBridge {
  public static void collectScriptsForProductUpgrade(DbuScriptEnvironment anEnvironment,
      List<DbuProductUpgradeScript> patches) {
    // Scripts are appended in this sequence: both creation scripts, then the migration, then the
    // constraints. Entries already in the caller's list stay ahead of them.
    patches.add(new UpdGrs_5_9_creation(anEnvironment));
    patches.add(new UpdGrs_6_0_creation(anEnvironment));
    patches.add(new UpdGrs_6_0_migration(anEnvironment));
    patches.add(new UpdGrs_6_0_constraints(anEnvironment));

  }

}
