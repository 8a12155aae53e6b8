/*
 * Data-fix script with patch id HVM.6.PRE that merges USER history rows sharing a name onto the
 * row with the smallest user_id. It does nothing when isEbxBuild() is true. Otherwise it first
 * repoints TX rows at the surviving user_id and then deletes the other user rows, so no TX row
 * keeps a removed id.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v6pre extends DbuProductUpgradeScript_standard {


public HvmInstallationScript_v6pre(DbuScriptEnvironment aScriptEnvironment) {
	super(aScriptEnvironment);
	
}


@Override
public String getRepositoryPatchId() {
	return "HVM.6.PRE";
	    
}


@Override
protected String getFirstProductVersionAvailability() {
	return "5.2.9";
	    
}


@Override
protected void feedSpecsContent() {
	
	if ( isEbxBuild()) {
		return;
		
	}
	
	// The update must run before the delete. In the other order, the duplicate ids still held by
	// TX would no longer find a same-name user row to map to.
	updateUserIdsOnTableHV_TX();
	deleteDuplicateUsersOnTableHV_USER();

} 



private void deleteDuplicateUsersOnTableHV_USER() {
		
	String prefixedTableHV_USER = getNamingPolicyV5().getTableNameWithFullPrefix_USER();
	String tableHvUser = getNamingPolicyV5().getTableUSER();
	String tableHvUserWithAlias2 = prefixedTableHV_USER + " u2 ";
	String hvUserAlias2Comma = " u2.";
	String prefixedHvUserDot = prefixedTableHV_USER + "."; 
	// Example: users 3 and 7 are both named alice. Row 7 has a user_id above the MIN of 3 and is
	// deleted; row 3 is kept.
	String whereClause = "user_id > (SELECT  MIN (" + hvUserAlias2Comma + "user_id) FROM " + tableHvUserWithAlias2
	+ " WHERE " + hvUserAlias2Comma + "name=" + prefixedHvUserDot + "name)";
	addSqlDelete(tableHvUser,whereClause);

}


private void updateUserIdsOnTableHV_TX() {

	String hvUserTable = getNamingPolicyV5().getTableNameWithFullPrefix_USER();
	String hvTxTable = getNamingPolicyV5().getTableNameWithFullPrefix_TX();
	String hvUserTableAlias1 = " u1";
	String hvUserTableAlias2 = " u2";
	
	String setClause = "user_id=(SELECT " + " MIN (" + hvUserTableAlias2 + ".user_id) FROM " + hvUserTable + hvUserTableAlias1 + " INNER JOIN " 
			+ hvUserTable + hvUserTableAlias2 + " ON " 
			+ " u1.name=" + " u2.name WHERE " +  " u1.user_id=" + hvTxTable + ".user_id)" ;

	String whereClause = " WHERE " + " EXISTS (SELECT 1 FROM " + hvUserTable + hvUserTableAlias1 + " INNER JOIN " 
			+ hvUserTable + hvUserTableAlias2 + " ON " 
			+ " u1.name=" + " u2.name AND " + " u2.user_id < " + " u1.user_id WHERE " + hvTxTable 
			+ ".user_id=" + " u1.user_id)" ;
	
	addSqlUpdate(getNamingPolicyV5().getTableTX(),setClause + whereClause); 

	
}


}
