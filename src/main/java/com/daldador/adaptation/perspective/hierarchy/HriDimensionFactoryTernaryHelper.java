/*
 * Classifies a hierarchy level by its join-table link. The level is in a ternary case when that
 * join table's primary key has three or more fields. It is intermediate there when its parent does
 * not link through the same join table. The factory uses these results to restrict which child
 * levels may follow.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;

import java.util.List;

public final class HriDimensionFactoryTernaryHelper
{
	private final HriDimensionLevel level;
	private final HrsDimensionLinkByJoinTable jlink;
	
	private final boolean inTernaryCase;
	private final boolean ternaryIntermediate;
	
	public HriDimensionFactoryTernaryHelper( HriDimensionLevel level )
	{
		this.level = level;
		this.jlink = getTernaryJoinLinkIfAny();

		// Resolves the join table for the level's dataset; levels without a join-table link fall
		// through to the non-ternary case.
		AdaptationTable joinTable = jlink != null ? jlink.getJoinTable( jlink.getJoinTableInstance( level.getDataset() ) ) : null;
		if( joinTable != null )
			if( joinTable.getPrimaryKeySpec().length >= 3 )
			{
				inTernaryCase = true;
				ternaryIntermediate = isIntermediate();
				return;
			}
		
		inTernaryCase = false;
		ternaryIntermediate = false;
	}
	
	public final boolean isTernaryIntermediate()
	{
		return ternaryIntermediate;
	}

	private HrsDimensionLinkByJoinTable getTernaryJoinLinkIfAny()
	{		
		if( level.getLink() == null )
			return null;
		
		if( !level.getLink().isJoinTableLink() )
			return null;

		return ( HrsDimensionLinkByJoinTable )level.getLink();
	}
	
	/**
	 * Outside a ternary case every child is accepted; inside one, only children linking through
	 * the same join table schema node are.
	 */
	public final boolean isCandidateAsChild( HrsDimensionLevel child )
	{
		if( !inTernaryCase )
			return true;	// Nothing is intermediate
		
		if( child.getLink() == null )
			return false;
		
		if( !child.getLink().isJoinTableLink() )
			return false;   

		HrsDimensionLinkByJoinTable childJLink = ( HrsDimensionLinkByJoinTable )child.getLink(); 
		if( childJLink.getJoinTableSchemaNode() != jlink.getJoinTableSchemaNode() )
			return false;
		
		return true;
	}

	/**
	 * True when another sibling with a join-table link uses the very same link node instance as
	 * current.
	 */
	public final boolean isInTernaryRecursiveTctCase( List<HrsDimensionLevel> children, HrsDimensionLevel current )
	{
		TNode linkNode = current.getLink().getLinkNode();
		for( HrsDimensionLevel child : children )
		{
			if( child == current || child == null)
				continue;
			if( !child.getLink().isJoinTableLink() )
				continue;
			TNode otherLinkNode = child.getLink().getLinkNode() ;
			if( otherLinkNode == linkNode )
				return true;
		}
		
		return false;
	}
	
	/**
	 * With no parent the level is not intermediate. A parent with no link, a non-join link or a
	 * different join table makes it one.
	 */
	private boolean isIntermediate()
	{	
		HriDimensionLevel contextLevel = level.getParent();		
		if( contextLevel == null )
			return false;
			
		if( contextLevel.getLink() == null )
			return true;
			
		if( !contextLevel.getLink().isJoinTableLink() )
			return true;

		HrsDimensionLinkByJoinTable contextLink = ( HrsDimensionLinkByJoinTable )contextLevel.getLink();
		if( contextLink.getJoinTableSchemaNode() != jlink.getJoinTableSchemaNode() )
			return true;
		
		return false;
	}
}
