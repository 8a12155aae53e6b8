package com.valbenia.cce.rdb.ddl;

import java.util.List;

/**
 * Via this class, the sql checker is provided to another package.
 */
public final class SqlCheckerBridge
{
	/**
	 * Checks whether the script can be applied: true if no error was reported, 
	 * false otherwise. 
	 */
	public static boolean checkScriptCanBeApplied(List<SqlOperation> allOperations, DdlScript aScript) throws SqlCheckerException
	{
		SqlChecker sqlChecker = new SqlChecker(aScript.getOrAvoidPrefix(), aScript.getCompiler(), aScript.getDb());
		sqlChecker.checkScriptCanBeApplied(allOperations, aScript);
		// The result reads the compiler's error state, so any error recorded there before this
		// call also gives false.
		return !aScript.getCompiler().hasErrors();
	}
}
