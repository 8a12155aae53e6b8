/*
 * Adds the six TSA upgrade scripts to the product upgrade list, in order v1 to v6. It adds them
 * only when the environment provides a V5 naming policy.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.List;

public final class TsaInstallationBridge
{

	public static void collectScriptsForProductUpgrade(
		DbuScriptEnvironment anEnvironment,
		List<DbuProductUpgradeScript> patches )
	{
		// The scripts take their table names from getNamingPolicyV5, so without it none is added.
		if( anEnvironment.getNamingPolicyV5() == null )
		{
			return ;
		}
		
		// The order matters: v3 alters the LXS table that v2 creates.
		patches.add( new TsaInstallationScript_v1( anEnvironment ) ) ;
		patches.add( new TsaInstallationScript_v2( anEnvironment ) ) ;
		patches.add( new TsaInstallationScript_v3( anEnvironment ) ) ;
		patches.add( new TsaInstallationScript_v4( anEnvironment ) ) ;
		patches.add( new TsaInstallationScript_v5( anEnvironment ) ) ;
		patches.add( new TsaInstallationScript_v6( anEnvironment ) ) ;
	}
	
	
	
}
