/*
 * Builds, in application order, the list of database patches checked at product startup. Each
 * bridge appends its own scripts to the shared list, and the DBU.1 script that creates REL sits
 * between the first step of one bridge and the rest. Entries added before DBU.1 run while REL is
 * still marked as not installed, so their installation is not recorded in REL.
 */
package com.valbenia.cce.rdb.installation;

import com.valbenia.cce.cache.store.rdb.LuceneIndexFolderCleanupForFormatUpgrade;
import com.valbenia.cce.cache.store.rdb.UpdGrsDatabaseInstallationBridge;
import com.valbenia.cce.history.HvmInstallationBridge;
import com.valbenia.cce.rdb.ddl.execution.SseDatabaseInstallationBridge;
import com.valbenia.cce.rdb.rro.RroDatabaseInstallationBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsaInstallationBridge;

import java.util.ArrayList;
import java.util.List;

final class DbuDatabasePatches
	{
	
	/**
	 * 
	 * @return the full list of {@link DbuProductUpgradeScript} to check at product startup
    * are applied to the database.
	 */
    public static List<DbuProductUpgradeScript> getPatches(DbuScriptEnvironment anEnvironment) {
        final List<DbuProductUpgradeScript> patches = new ArrayList<DbuProductUpgradeScript>();

        // Appended before the REL script, so these scripts run before REL writes are enabled.
        SseDatabaseInstallationBridge.collectScriptsForProductUpgrade_step1(anEnvironment,patches);

        // Once this entry returns normally, DbuDatabaseAccess enables REL writes for all later
        // entries.
        patches.add(new DbuDatabaseInstallationScript_v1(anEnvironment)); // First script for all databases.
        
        UpdGrsDatabaseInstallationBridge.collectScriptsForProductUpgrade(anEnvironment,patches);
        RroDatabaseInstallationBridge.collectScriptsForProductUpgrade(anEnvironment,patches);
        TsaInstallationBridge.collectScriptsForProductUpgrade(anEnvironment,patches);
        
        // The second step of this bridge runs after the other bridges' scripts, split from its
        // first step.
        SseDatabaseInstallationBridge.collectScriptsForProductUpgrade_step2(anEnvironment,patches);
        HvmInstallationBridge.collectScriptsForProductUpgrade(anEnvironment,patches);

        // Two cleanup entries, one per legacy codec: LUCENE_84 first, then LUCENE_87.
        patches.add(new LuceneIndexFolderCleanupForFormatUpgrade(anEnvironment, LuceneIndexFolderCleanupForFormatUpgrade.LegacyLuceneCodec.LUCENE_84));
        
        patches.add(new LuceneIndexFolderCleanupForFormatUpgrade(anEnvironment, LuceneIndexFolderCleanupForFormatUpgrade.LegacyLuceneCodec.LUCENE_87));

        // A new list is built on each call, so callers may keep or change it freely.
        return patches;
        }


	}
