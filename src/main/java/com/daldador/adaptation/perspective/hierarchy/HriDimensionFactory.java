/*
 * Builds instance hierarchy levels from a schema dimension tree rooted at a table occurrence. It
 * can build the whole tree in one recursive pass, or just the root followed by on-demand expansion
 * one level at a time. buildDimensionLevelFromSchemaLevel creates each level and expand adds its
 * filtered children. expandRecursiveLinks then adds self-linked levels unless expand reports a
 * ternary intermediate stop. A fresh HriDimensionConstraints built from the level's ancestry
 * guards each expansion against reusing tables.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;

import java.util.List;

/**
 * Hierarchy construction factory
 * <p>
 * Allows to build a hierarchy component from the schema definition. 
 */
@EBXInternalAPI
public final class HriDimensionFactory 
{
	private final DstDatasetWithContentType targetTableDataset;  
	private final HrsDimensionLevel rootSchemaLevel;
	
	HriDimensionFactory( TNodeRootForOccurrence rootNode, DstDatasetWithContentType targetTableDataset )
	{
		this.targetTableDataset = targetTableDataset;
		this.rootSchemaLevel = rootNode.getDimensionNode().buildDimensionTreeRootAndFirstLevel( this.targetTableDataset );
	}	
	
	/**
	 * The table must also be a TblTable, since it is cast to one to serve as the target dataset.
	 */
	public HriDimensionFactory( AdaptationTable targetTable )
	{
		TNodeRootForOccurrence rootNode = ( TNodeRootForOccurrence )targetTable.getTableOccurrenceRootNode();
		this.targetTableDataset = ( TblTable )targetTable;
		this.rootSchemaLevel = rootNode.getDimensionNode().buildDimensionTreeRootAndFirstLevel( this.targetTableDataset );
	}	
	
	/**
	 * Builds the complete hierarchy tree
	 * @return root level of the hierarchy tree
	 */
	/* package */
	HriDimensionLevel buildDimensionTree()
	{
		return buildDimensionLevelFromSchemaLevel( rootSchemaLevel, null, this.targetTableDataset, true );
	}

	/**
	 * Builds the root of the hierarchy and the next level only
	 * @return root level of the hierarchy
	 */
	/* package */
	HriDimensionLevel buildLevelRoot()
	{
		// With expandAll false no child instance levels are created here; children are added later
		// through expandLevel.
		return buildDimensionLevelFromSchemaLevel( rootSchemaLevel, null, this.targetTableDataset, false );
	}
	
	/**
	 * Expands a specific level
	 */
	public void expandLevel( HriDimensionLevel level )
    {
    	if( level.isTerminal() )
        	return;
        
    	// Children are cleared first so that expanding the same level again rebuilds them rather
    	// than duplicating them.
    	level.clearChildren();
      	DstDatasetWithContentType dataset = level.getDataset();
    	HriDimensionConstraints check = new HriDimensionConstraints( level );
    	boolean stop = expand( level, check, dataset, false );
    	// Recursive links are skipped when expansion stopped at a ternary intermediate level, and
    	// on a level that is itself recursive.
    	if( !stop )
    		if( !level.isRecursive() )
    			expandRecursiveLinks( level, check, dataset, false );
    	
    	// setDimensionReference relies on this flag to avoid expanding a level twice.
    	level.setExpanded( true );
    }

	private HriDimensionLevel buildDimensionLevelFromSchemaLevel( HrsDimensionLevel schemaLevel, HriDimensionLevel parent, DstDatasetWithContentType parentDataset, boolean expandAll )
	{
		DstDatasetWithContentType originDataset;
		// A group-by level reads from its parent's origin dataset, so the parent must be non-null
		// in that case; other levels read from the dataset passed in.
		if( !schemaLevel.isGroupBy() )
			originDataset = parentDataset;
		else
			originDataset = parent.getOriginDataset();
		
    	// The level's own dataset is derived from the origin through the schema level's link.
    	DstDatasetWithContentType targetDataset = HriDimensionLevelHelper.getTargetLevelInstance( originDataset, schemaLevel.getLink() );
		HriDimensionLevel level = new HriDimensionLevel( parent, targetDataset, originDataset, schemaLevel, schemaLevel.getLink(), false );
    	if( parent != null )
			parent.addChildLevel( level );
		
        // Built after the level exists so that the level's own tables count among those its
        // children may not reuse.
        HriDimensionConstraints check = new HriDimensionConstraints( level );
		if( expandAll )
		{
			boolean stop = expand( level, check, targetDataset, expandAll );
	    	if( !stop )
	    		expandRecursiveLinks( level, check, targetDataset, expandAll );
		}

    	return level;
	}

    private void expandRecursiveLinks( HriDimensionLevel parent, HriDimensionConstraints check, DstDatasetWithContentType dataset, boolean expandAll )
    {
        HrsDimensionLevel schemaLevel = parent.getSchemaLevel();

        // The schema level is opened on the dataset before its recursive links are read.
        schemaLevel.open( dataset );

        for( HrsDimensionLink link : schemaLevel.getRecursiveLinks() )
        {
            // Each recursive link gets a level whose target and origin are both the parent's
            // dataset, with the last flag true, unlike levels built from schema children.
            HriDimensionLevel level = new HriDimensionLevel( parent, dataset, dataset, schemaLevel, link, true );
            parent.addChildLevel( level );
            
            // With expandAll, each recursive level is expanded under the parent's constraints, and
            // its stop result is not used.
            if( expandAll )
            	expand( level, check, dataset, expandAll ); 
        }
    }
    
    private boolean expand( HriDimensionLevel parent, HriDimensionConstraints check, DstDatasetWithContentType dataset, boolean expandAll )
    {
    	HriDimensionFactoryTernaryHelper ternaryHelper = new HriDimensionFactoryTernaryHelper( parent );
    	// The loose flag is set on the root when building from references, and relaxes the ternary
    	// tests below.
    	boolean looseOnTernary = parent.isAllowIncompleteTernaryJointLink();
    	boolean isParentTernaryIntermediate = ternaryHelper.isTernaryIntermediate() && !looseOnTernary;
    	
        HrsDimensionLevel schemaLevel = parent.getSchemaLevel();

        schemaLevel.open( dataset );

    	List<HrsDimensionLevel> children = schemaLevel.getChildren();
    	HrsDimensionLink parentLink = parent.getLink();
        // Each child must pass, in order: the table constraints, then exclusion of a ternary
        // intermediate child whose link enumerates by value or shares its link node with a sibling
        // join-table link. Next, when the parent is a ternary intermediate, the child must use the
        // parent's join table. Last comes the same-join-table concurrency test.
        for( HrsDimensionLevel child: children )
        {
        	if( !check.validConstraints( child ) )
        		continue;

    		if( HriDimensionHelper.isChildTernaryIntermediate( child.link, parentLink, looseOnTernary ) )
    			if( child.link.isEnumerationByValueLink() || ternaryHelper.isInTernaryRecursiveTctCase( children, child ) )
    				continue;

    		if( isParentTernaryIntermediate )
    			if( !ternaryHelper.isCandidateAsChild( child ) )
    				continue;

    		if( HriDimensionHelper.areSameJoinTableDependencyLinksConcurrentIfAny( parent, child ) )   
    			buildDimensionLevelFromSchemaLevel( child, parent, dataset, expandAll );
        }
        
        if( isParentTernaryIntermediate )
        	return true;	// An intermediate ternary level stops the expansion here
 
        return false;
    }
    
}
