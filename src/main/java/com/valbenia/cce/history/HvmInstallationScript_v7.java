/*
 * Upgrade script with patch id HVM.7, available from product version 5.8.1, that declares index
 * TX_STAT_IX on the tx_id column of the TX_STAT history table.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.ddl.DdlIndex_create;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v7 extends DbuProductUpgradeScript_standard {


public HvmInstallationScript_v7(DbuScriptEnvironment aScriptEnvironment) {
	super(aScriptEnvironment);
	
}


@Override
public String getRepositoryPatchId() {
	return "HVM.7";
	    
}


@Override
protected String getFirstProductVersionAvailability() {
	return "5.8.1";
	    
}


@Override
protected void feedSpecsContent() {
	String tableTxStat = getNamingPolicyV5().getTableTX_STAT();
	DdlIndex_create createIndex = addIndex("TX_STAT_IX",tableTxStat);
	createIndex.addColumn("tx_id");
	
}



}
