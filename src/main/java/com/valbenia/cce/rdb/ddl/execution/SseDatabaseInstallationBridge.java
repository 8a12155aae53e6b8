package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.List;

/**
 * Interface between the repository schema update system
 * and the ordered SQL scheduled for execution at product upgrade.
 */
public final class SseDatabaseInstallationBridge
{
	// PRIVATE

	// --------------------------------------------------------------------------------------------
	// INTERNAL PROCESSING
	// --------------------------------------------------------------------------------------------

	/**
	 * Populate the list of upgrade scripts (in the right order) to include into the current
	 * product upgrade (at first step).
	 */
	public static void collectScriptsForProductUpgrade_step1(
			DbuScriptEnvironment anEnvironment,
			List<DbuProductUpgradeScript> aProductUpgradeScrips)
	{
		// Always added; the script itself does nothing when its tables already exist.
		aProductUpgradeScrips.add(new SseDatabaseInstallationScript_v1(anEnvironment));
	}

	/**
	 * Populate the list of upgrade scripts (in the right order) to include into the current
	 * product upgrade (at second step).
	 */
	public static void collectScriptsForProductUpgrade_step2(
			DbuScriptEnvironment anEnvironment,
			List<DbuProductUpgradeScript> aProductUpgradeScrips)
	{
		// Without a v5 naming policy the TXS table name is unknown. SSE.2 is then not scheduled at
		// all, rather than failing when it builds its foreign key.
		if (anEnvironment.getNamingPolicyV5() == null)
		{
			// the second upgrade script adds a foreign key between the table "DDT"
			// and the table "TXS", which requires the v5 naming policy.
			return;
		}

		aProductUpgradeScrips.add(new SseDatabaseInstallationScript_v2(anEnvironment));
	}
}
