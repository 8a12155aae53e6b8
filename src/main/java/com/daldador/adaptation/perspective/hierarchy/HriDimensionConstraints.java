/*
 * Records the table paths used by a hierarchy level and all its ancestors, then uses them to
 * reject child schema levels that would reuse those tables in a conflicting way.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.schema.Path;

import java.util.HashSet;
import java.util.Set;

public class HriDimensionConstraints
{
	private final Set<Path> levelTables = new HashSet<Path>();
	private final Set<Path> joinTables = new HashSet<Path>();
	
	public HriDimensionConstraints( HriDimensionLevel level )
	{
		storeTables( level );
		for( HriDimensionLevel parent = level.getParent(); parent != null; parent = parent.getParent() )
			storeTables( parent );
		
		hashCode();
	}

	/**
	 * A child is rejected when its link node has a multi-occurrenced ancestor or its table already
	 * serves as a join table on the path. It is also rejected when it links through a join table
	 * from a table that is already a level table. A child without a table path always passes.
	 */
	public boolean validConstraints( HrsDimensionLevel child )
	{
		if( child.link.linkNode.isAncestorMultiOccurrenced() )
			return false;
		
		Path tablePath = child.getTablePathInSchema();
		if( tablePath == null ) 
			return true; // Virtual
		
		if( joinTables.contains( tablePath ) )
			return false;

		if( child.getLink().isJoinTableLink() )
		{
			Path linkPath = child.getLink().linkNode.getTableNode().getPathInSchema();
			if( levelTables.contains( linkPath ) )
				return false;
		}
		
		return true;
	}
	
	/**
	 * Level tables and join tables go to separate sets, and either may be absent on a given level.
	 */
	private void storeTables( HriDimensionLevel level )
	{
		AdaptationTable table = level.getTable();
		if( table != null )
			levelTables.add( table.getTablePath() );
		
		AdaptationTable linkTable = level.getJoinTableIfAny();
		if( linkTable != null )
			joinTables.add( linkTable.getTablePath() );
	}	
}
