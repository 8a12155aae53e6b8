/*
 * Upgrade script with patch id HVM.5 that adds NOT NULL constraints to columns of the TX and
 * TX_STAT history tables. feedSpecsContent handles TX first, then TX_STAT. Each constraint and
 * index change is declared through methods inherited from DbuProductUpgradeScript_standard.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlIndex_create;
import com.valbenia.cce.rdb.ddl.DdlIndex_drop;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v5 extends DbuProductUpgradeScript_standard {


public HvmInstallationScript_v5(DbuScriptEnvironment aScriptEnvironment) {
	super(aScriptEnvironment);
	
}


@Override
public String getRepositoryPatchId() {
	return "HVM.5";
	    
}


@Override
protected String getFirstProductVersionAvailability() {
	return "5.2.8";
	    
}


@Override
protected void feedSpecsContent() {
	addNotNullConstraintsOnTXTable();
	addNotNullConstraintsOnTxStatTable();
	
} 


private void addNotNullConstraintsOnTXTable() {
	String tableTX = getNamingPolicyV5().getTableTX();
	setNotNull("user_id",tableTX); 
	setNotNull("session_id",tableTX);
	setNotNull("action_id",tableTX);
	// TXIX is dropped before home_id becomes NOT NULL and is rebuilt afterwards by recreateIndex
	// on home_id, timestamp and tx_id. Keeping the drop, alter, recreate order means the index is
	// absent while that column changes.
	String indexName = "TXIX";
	dropIndex(indexName,tableTX);
	setNotNull("home_id",tableTX);
	recreateIndex(indexName,tableTX);

}


private void dropIndex(String anIndexName, String aTableName) {
	DdlIndex_drop dropIndex = new DdlIndex_drop(anIndexName,aTableName); 
	addToDbDeclarations(dropIndex);
}


private void recreateIndex(String anIndexName, String aTableName) {
	DdlIndex_create index = addIndex(anIndexName,aTableName); 
	index.addColumn("home_id");
	index.addColumn("timestamp"); 
	index.addColumn("tx_id"); 
}


private void addNotNullConstraintsOnTxStatTable() {
	String tx_STAT = getNamingPolicyV5().getTableTX_STAT();
	setNotNull("instance_id",tx_STAT);
	setNotNull("txs",tx_STAT);
	setNotNull("nb_creates",tx_STAT);
	setNotNull("nb_updates",tx_STAT);
	setNotNull("nb_deletes",tx_STAT);
	
}


/**
 * Every column passed here is declared with DbmType.getInt() and the " NOT NULL" suffix, on the
 * table the caller names.
 */
private void setNotNull(String aColumnName, String aTableName) {
	String notNull = " NOT NULL";  
	addAlterTable_alterNullConstraintOnEBXTable(aTableName).feedColumn(aColumnName,DbmType.getInt(),notNull);
}

}
