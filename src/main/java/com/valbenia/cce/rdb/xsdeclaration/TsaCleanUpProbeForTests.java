/*
 * Records table drops and metadata deletions in static lists so that tests can inspect them
 * afterwards. Nothing is recorded unless setProbeToRegisterDeletesAndDrops(true) has been called
 * and VM.dev reports an internal development environment. Each extract method returns a snapshot
 * of its list and empties it.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.boot.VM;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TsaCleanUpProbeForTests
{

	/**
	 * Shared by both register methods and written only by setProbeToRegisterDeletesAndDrops.
	 */
	private static boolean REGISTER_DELETES = false ;
	private static final List<String> TABLE_DROPS = new ArrayList<String>() ;
	private static final List<Path> TABLE_DELETES = new ArrayList<Path>() ;

	
	/**
	 * Silently ignores the name unless both checks pass; a name registered twice is kept twice.
	 */
	protected static void registerTableDrop( String aTableNameInDB )
	{
		if( ! REGISTER_DELETES )
		{
			return ;
		}

		if( ! VM.dev.isInternalDevelopmentEnvironment() )
		{
			return ;
		}

		TABLE_DROPS.add( aTableNameInDB ) ;
	}

	
	protected static void registerTableDeleteFromMetadata( Path aTablePathInDB )
	{
		if( ! REGISTER_DELETES )
		{
			return ;
		}

		if( ! VM.dev.isInternalDevelopmentEnvironment() )
		{
			return ;
		}

		TABLE_DELETES.add( aTablePathInDB ) ;
	}


	/**
	 * Clears both lists before setting the flag, so entries from an earlier run never show up
	 * after re-enabling or disabling.
	 */
	protected static void setProbeToRegisterDeletesAndDrops(
		boolean enabled )
	{
		TABLE_DROPS.clear() ;
		TABLE_DELETES.clear() ;
		REGISTER_DELETES = enabled ;
	}

	
	/**
	 * With nothing recorded it returns the shared empty list; otherwise it copies and then clears,
	 * so each drop is handed out once.
	 */
	protected static List<Comparable<String>> extractRegisteredTableDrops()
	{
		if( TABLE_DROPS.isEmpty() )
		{
			return Collections.emptyList() ;
		}
		List<Comparable<String>> copy = new ArrayList<Comparable<String>>(TABLE_DROPS) ;
		TABLE_DROPS.clear() ;
		return copy ;
	}
	
	
	protected static List<Comparable<Path>> extractRegisteredTableDeletes()
	{
		if( TABLE_DELETES.isEmpty() )
		{
			return Collections.emptyList() ;
		}
		
		List<Comparable<Path>> copy = new ArrayList<Comparable<Path>>(TABLE_DELETES) ;
		TABLE_DELETES.clear() ;
		return copy ;
	}

}
