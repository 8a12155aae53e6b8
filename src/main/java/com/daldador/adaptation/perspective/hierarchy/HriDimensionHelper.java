/*
 * Entry points for building, restoring and validating hierarchy dimensions of a table. Dimensions
 * are either parsed from a serialized XML expression by the serialization singleton, or rebuilt
 * from level reference strings. In the second case the root level is expanded lazily with an
 * HriDimensionFactory down to each referenced level. That level is checked along with its
 * ancestors, and unchecked levels are then removed. The two static link tests are used by the
 * factory while expanding children.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hierarchy utility
 * <p>
 * Provides hierarchy related utility functions, as for example, to manage hierarchy builders and validation.
 */
@EBXInternalAPI
public final class HriDimensionHelper
{	
	public static HriDimensionLevel buildDimensionFromXMLExpression( DstDatasetWithContentType instance, String dimensionXMLExpression, Session session ) throws HierarchyException
	{
		return HriDimensionSerialization.getInstance().getDimensionFromExpression( instance, session, dimensionXMLExpression );
	}
	
	/**
	 * Only the root level is returned; deeper levels appear as expandLevel is called on them.
	 */
	public static HriDimensionLevel getDimensionTreeRoot( AdaptationTable targetTable )
	{
		HriDimensionFactory hriDimensionFactory = new HriDimensionFactory( targetTable );
		return hriDimensionFactory.buildLevelRoot();
	}
	
	public static HriDimensionLevel buildDimensionFromReference( AdaptationTable targetTable, String dimensionReference, Session session )
	{
		String[] dimensionReferences = new String[1];
		dimensionReferences[0] = dimensionReference;
		return buildDimensionFromReference( targetTable, dimensionReferences, session );
	}
	
	public static HriDimensionLevel buildDimensionFromReference( AdaptationTable targetTable, String[] dimensionReferences, Session session )
	{
		// The root comes from one factory while a second one performs the expansions; both are
		// built from the same table.
		HriDimensionLevel targetLevel = getDimensionTreeRoot( targetTable );
		
		HriDimensionFactory hriDimensionFactory = new HriDimensionFactory( targetTable );
		// Setting this on the root level makes expand lenient with ternary join links when
		// expanding it.
		targetLevel.setAllowIncompleteTernaryJointLink( true );
		
		// Exactly two references are treated as alternatives, each is resolved, and the multi-case
		// removal follows. Any other count uses only the first reference.
		boolean alternate = dimensionReferences.length == 2;		
		if( !alternate )
		{
			setDimensionReference( targetLevel, dimensionReferences[0], hriDimensionFactory, session );
			targetLevel.removeUncheckedLevels();
		}
		else
		{

			for( String reference : dimensionReferences )
				setDimensionReference( targetLevel, reference, hriDimensionFactory, session );
			
			targetLevel.removeUncheckedLevelsInMultiCase();
		}
		
		return targetLevel;
	}
	
	// Expands the tree down to the level having the reference and checks it and its previous levels; returns true if the given level has the reference
	public static boolean setDimensionReference(HriDimensionLevel level, String dimensionReference, HriDimensionFactory hriDimensionFactory, Session session)
	{
		// Matching compares path strings. A level whose path is a prefix of the reference is
		// descended into, for example /a on the way to /a/b/c, while an exact match checks that
		// level and every previous level.
		String levelReference = level.getPath().toString();
		
		if( dimensionReference == null )
			return false;
		
		if( !dimensionReference.startsWith( levelReference ) )
			return false;	// Not on the same path
		
		if( levelReference.equals( dimensionReference ) )	// Found
		{					
			HriDimensionLevel l = level;
			l.check( session );
			while( ( l = l.getPreviousLevel() ) != null )
				l.check( session );
		
			return true;
		}
		
		// Levels are expanded lazily, and only once, before their children are searched.
		if( !level.isExpanded() )
			hriDimensionFactory.expandLevel( level );
		
		for( Iterator<HriDimensionLevel> it = level.getChildrenIterator(); it.hasNext(); )
		{
			HriDimensionLevel child = it.next();
			boolean found = setDimensionReference( child, dimensionReference, hriDimensionFactory, session );
			// The search stops at the first child branch holding the reference. A match below this
			// level still returns false here; only the level itself can yield true.
			if( found )
				break;
		}
        
		return false;
	}
	
	/**
	 * Validates a serialized dimension
	 * @param instance service context
	 * @param hierarchyExpression tree to validate 
	 */
	public static boolean validDimension(DstDatasetWithContentType instance, String hierarchyExpression)
	{
		TNodeRootForOccurrence rootNode = null;
		try
		{
			// A known earlier result is returned without parsing again.
			Boolean validationState = HriDimensionSerialization.getInstance().hasBeenValidated( instance, hierarchyExpression );
			if( validationState != null )
				return validationState;

			HriDimensionLevel dimension = HriDimensionSerialization.getInstance().getDimensionFromExpression( instance, null, hierarchyExpression );
			rootNode = (TNodeRootForOccurrence) dimension.getTargetLevel().getTable().getTableOccurrenceRootNode();
			
			HriDimensionLevel level = dimension;
			// A dimension with only one level is reported invalid.
			if (level.getNextLevel() == null)
			{
				if( rootNode != null )
					rootNode.getDimensionNode().validate( hierarchyExpression, false );
				
				return false;
			}
			
			// Building each table level's predicate surfaces invalid predicates as exceptions,
			// which the catch turns into a false result.
			for( ; level != null; level = level.getNextLevel() )
			{
				if( level.getTable() != null )
				{
					XPsPredicateSpec predicateSpec = level.getPredicateSpec();
					if( predicateSpec != null )
						predicateSpec.buildPredicate( ( TNode )level.getTable().getTableNode() );
				}
			}
		}
		catch( Exception ex )
		{
			// The root node is set only if parsing got far enough; otherwise validate is not
			// called.
			if( rootNode != null )
				rootNode.getDimensionNode().validate( hierarchyExpression, false );
			
			return false;				
		}
		
		// Reaching here means every level's predicate was built, so the expression is passed to
		// validate with true.
		rootNode.getDimensionNode().validate( hierarchyExpression, true );
		return true;
	}
	
	/**
	 * Computes the references of the levels of dimensions generated from a table. 
	 * @param targetTable context table
	 */
	public static List<String> getDimensionReferenceList(AdaptationTable targetTable)
	{
		List<String> references = new ArrayList<String>();

		HriDimensionFactory hriDimensionFactory = new HriDimensionFactory( targetTable );		
		HriDimensionLevel dimensionTree = hriDimensionFactory.buildDimensionTree();
		addDimensionReferenceToList( references, dimensionTree );
			
		return references;
	}
	
	/**
	 * Returns false only when parent and child both link through the same join table schema node
	 * and the child's target link node is not the parent's link node. A child joined back onto the
	 * parent's link node passes.
	 */
	public static boolean areSameJoinTableDependencyLinksConcurrentIfAny( HriDimensionLevel parent, HrsDimensionLevel child )
	{
		if( parent.getLink() == null || child.getLink() == null )
			return true;
		
		if( !parent.getLink().isJoinTableLink() || !child.getLink().isJoinTableLink() )
			return true;
			
		HrsDimensionLinkByJoinTable parentJLink = ( HrsDimensionLinkByJoinTable )parent.getLink();
		HrsDimensionLinkByJoinTable childJLink = ( HrsDimensionLinkByJoinTable )child.getLink();
			
		if( parentJLink.getJoinTableSchemaNode() != childJLink.getJoinTableSchemaNode() )
			return true;

		TNode parentLinkNode =  parentJLink.getLinkNode();
		TNode childTargetLinkNode = childJLink.targetLinkNode;
		if ( childTargetLinkNode == parentLinkNode )
			return true;
		
		return false;
	}

	/**
	 * A child link is a ternary intermediate when it is a join-table link in a ternary and the
	 * parent does not share its join table, including a parent with no link or a non-join link. In
	 * loose mode only enumeration-by-value links qualify.
	 */
	public static boolean isChildTernaryIntermediate( HrsDimensionLink link, HrsDimensionLink parentLink, boolean looseOnTernary )
	{
		if( link == null )
			return false;
				
		if( !link.isJoinTableLink() )
			return false;

		if( looseOnTernary )
			if( !link.isEnumerationByValueLink() )
				return false;
		
		HrsDimensionLinkByJoinTable jlink = ( HrsDimensionLinkByJoinTable )link;   
		if( !jlink.isInTernary() )
			return false;
		
		if( parentLink == null )
			return true;
		
		if( !parentLink.isJoinTableLink() )
			return true;

		HrsDimensionLinkByJoinTable jparentLink = ( HrsDimensionLinkByJoinTable )parentLink;
		return ( jparentLink.getJoinTableSchemaNode() != jlink.getJoinTableSchemaNode() );
	}

	/**
	 * Pre-order walk over the full tree. A reference reached through two branches is listed once,
	 * at its first position.
	 */
	private static void addDimensionReferenceToList( List<String> references, HriDimensionLevel level )
	{
		String reference = level.getReference();
		if( !references.contains( reference ) )
			references.add( reference );
		
		for( Iterator<HriDimensionLevel> iterator = level.getChildrenIterator(); iterator.hasNext(); )
			addDimensionReferenceToList( references, iterator.next() );
	}


}
