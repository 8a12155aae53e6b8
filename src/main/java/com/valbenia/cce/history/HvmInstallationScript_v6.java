/*
 * Upgrade script with patch id HVM.6 that declares a unique constraint on the name column of the
 * USER history table, typed as a string of getMaxVarcharLength() characters.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addUniqueConstraint;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v6 extends DbuProductUpgradeScript_standard {


public HvmInstallationScript_v6(DbuScriptEnvironment aScriptEnvironment) {
	super(aScriptEnvironment);
	
}


@Override
public String getRepositoryPatchId() {
	return "HVM.6";
	    
}


@Override
protected String getFirstProductVersionAvailability() {
	return "5.2.8";
	    
}


@Override
protected void feedSpecsContent() {
	alterTableUser();
	
}


private void alterTableUser() {
	String tableHvUser = getNamingPolicyV5().getTableUSER();
	// The constraint can only hold once no two USER rows share a name.
	DdlTable_Alter_addUniqueConstraint alterTable = addUniqueConstraint(tableHvUser);
	alterTable.addColumn("name",DbmType.getString(getMaxVarcharLength()));
	
}



}
