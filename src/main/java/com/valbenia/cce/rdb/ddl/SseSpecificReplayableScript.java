package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.resource.DbrCommonServices;

/**
 * A SSE script operation identified by a specific script key.
 * 
 */
public final class SseSpecificReplayableScript extends SqlOperation
{
	public static final String KEY_PREFIX = "EBX_SSE_SPECIFIC_";

	/**
	 * Launch a command giving the specific script key. 
	 */
	public static boolean executeScriptIfSpecificCommand(String aCommand, DbrCommonServices aDatabase)
	{
		// Commands without the prefix are left to the caller.
		if(!aCommand.startsWith(KEY_PREFIX))
		{
			// Not a SSE command.
			return false;
		}
		
		// The store decides whether it knows the key and runs it.
		if(aDatabase.getStore().executeSseScriptIfRecognizedCommand(aCommand))
		{
			return true;
		}
		
		// A prefixed key the store does not know is an error, not passed through as plain SQL.
		throw new IllegalArgumentException("Specific SSE command key not recognized: " + aCommand + ".");
	}
	
	private final String specificScriptKey; 
	
	SseSpecificReplayableScript(String aSpecificScriptKey)
	{
		super(aSpecificScriptKey);
		// super runs first, so a null key fails there with IllegalArgumentException before this
		// prefix test.
		if(!aSpecificScriptKey.startsWith(KEY_PREFIX))
		{
			throw new IllegalArgumentException(aSpecificScriptKey);
		}
		this.specificScriptKey = aSpecificScriptKey;
	}
	
	String getSpecificScriptKey()
	{
		return this.specificScriptKey;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.registerSpecificReplayableScript(this);
	}
	
	@Override
	protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// No check needed
	}
}
