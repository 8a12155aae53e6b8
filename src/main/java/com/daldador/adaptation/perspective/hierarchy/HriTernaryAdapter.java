package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkTernary;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

/**
 * Classifies a parent-to-child join step whose join table has exactly three primary key fields as
 * context, intermediate or incomplete. At most one of these flags is true.
 */
public final class HriTernaryAdapter {

	private final boolean isTernary;
	private final boolean isTernaryContext; // first block of c-s-t
	private final boolean isTernaryIntermediate; // c-s-t then second block of t-s'-t'
	private final boolean isTernaryIncomplete;

	private final HriDimensionLevel contextLevel;
	private final HriDimensionLevel sourceLevel; // the level corresponding to the next step of the input parent node
	
	public HriTernaryAdapter(HriDimensionLevel parentLevel, HriDimensionLevel childLevel, AdaptationTable joinTable) {
		
        HriDimensionLevel contextLevel = null;
		
		// Only standard context not governed by all-level
		if(!parentLevel.isAllLevel() && AdaptationTableBridge.getTableFunction(joinTable).getPrimaryKeyNodes().length == 3) {

			// The parent level itself is a valid context level.
			if(isATernaryContextLevel(parentLevel)) {
				contextLevel = parentLevel;
				this.isTernaryContext = true;
				this.isTernaryIntermediate = false;
				this.isTernaryIncomplete = false;
			}
			
			else {
                // Otherwise look for a context level relative to the parent. Finding none that
                // qualifies still counts as ternary, flagged incomplete.
                contextLevel = getContextLevelOrNullIfNotTernary(parentLevel, childLevel);

                if(isATernaryContextLevel(contextLevel)) {
                    this.isTernaryContext = false;
                    this.isTernaryIntermediate = true;
                    this.isTernaryIncomplete = false;
                }

                else {
					this.isTernaryContext = false;
					this.isTernaryIntermediate = false;
					this.isTernaryIncomplete = true;
                }
			}
		}
		
		// All-level or not a ternary join table
		else { 
			this.isTernaryContext = false;
			this.isTernaryIntermediate = false;
			this.isTernaryIncomplete = false;
		}

		this.isTernary = this.isTernaryContext || this.isTernaryIntermediate || this.isTernaryIncomplete;
        this.contextLevel = contextLevel;
        // When a context level was found, even one that does not qualify, the source is the level
        // before it, or the level itself when it is recursive. Otherwise the source is the parent.
        this.sourceLevel = this.contextLevel != null ? (this.contextLevel.isRecursive() ? this.contextLevel : this.contextLevel.getPreviousLevel()) : parentLevel;
	}
	
	
	/**
	 * Null when the step is not ternary. The source level's link must be a join table link,
	 * because it is cast unconditionally.
	 */
	public JoinLinkTernary buildTernaryOrNull() {
		
		if(!isTernary()) {
			return null;
		}
		
		final DstDatasetWithContentType instance = sourceLevel.getDataset();

		// In the incomplete case the context link is not trusted, and the context node is taken
		// from the primary key instead.
		final HrsDimensionLinkByJoinTable contextLink = (isTernaryIncomplete ? null : (HrsDimensionLinkByJoinTable) contextLevel.getLink());
		final HrsDimensionLinkByJoinTable sourceLink = (HrsDimensionLinkByJoinTable) sourceLevel.getLink();

		final AdaptationTable joinTable = sourceLink.getJoinTable(instance);
		final TNode sourceNode = sourceLink.getLinkNode();
		final TNode targetNode = sourceLink.getTargetLinkNode();
		final TNode contextNode = contextLink != null ? contextLink.getLinkNode() : getContextNodeOrNull(joinTable, sourceNode, targetNode) ;

		return new JoinLinkTernary(
				joinTable, contextNode, sourceNode, targetNode, 
				sourceLink.getJoinRequest(instance, sourceLevel), sourceLevel.getLevelPredicateFilter(), sourceLevel.getLevelAndUserFilter());
	}

	public boolean isTernary() {
		return this.isTernary;
	}

	public boolean isTernaryContext() {
		return this.isTernaryContext;
	}

	public boolean isTernaryIntermediate() {
		return this.isTernaryIntermediate;
	}

	public boolean isTernaryIncomplete() {
		return this.isTernaryIncomplete;
	}

	/**
	 * Returns whether this level is a correct standard ternary context level.
	 * <p>
	 * Example: we have 
	 * <ul>
	 * <li>t - s - t' - c (where c joins c-s-t)</li>
	 * <li>(t' - s' - t) may exist anywhere in t' - c</li>
	 * </ul>
	 * In this case, a contextLevel is level represented by t' that has two conditions: 
	 * <ol>
	 * <li>references c and s</li>
	 * <li>s' is the source of t' above in the hierarchy!</li> 
	 * </ol>
	 * In each other case, the level is not a standard ternary context, and may not be completely rendered.
	 * <p>
	 * 
	 * @param contextLevel
	 * @return true if the level is a standard ternary context level, false otherwise.
	 */
	private boolean isATernaryContextLevel(HriDimensionLevel contextLevel) {
		if(contextLevel == null) {
			return false;
		}
		// A recursive level is its own source. The same applies from source to target below.
		HriDimensionLevel sourceLevel = contextLevel.isRecursive() ? contextLevel : contextLevel.getPreviousLevel();
		if(sourceLevel == null) {
			return false;
		}
		HriDimensionLevel targetLevel = sourceLevel.isRecursive() ? sourceLevel : sourceLevel.getPreviousLevel();
		if(targetLevel == null) {
			return false;
		}
		
		if(contextLevel.getLink() == null || sourceLevel.getLink() == null) {
			return false;
		}
		if(!contextLevel.getLink().isJoinTableLink() || !sourceLevel.getLink().isJoinTableLink()) {
			return false;
		}
		
		// Only a context level by join tables referencing contextTable.targetPath and sourceTable.sourcePath (i.e. not for ALL & so on)
		HrsDimensionLinkByJoinTable jlink1 = (HrsDimensionLinkByJoinTable)contextLevel.getLink();
		HrsDimensionLinkByJoinTable jlink2 = (HrsDimensionLinkByJoinTable)sourceLevel.getLink();
		
		// Compared by identity: the source link's link node must be the very node the context link
		// targets.
		if(jlink2.getLinkNode() != jlink1.getTargetLinkNode()) {
			return false;
		}

		return true;
	}

    /**
     * Returns the level after sourceLevel only when targetLevel's next level is sourceLevel
     * itself. For T -> S -> C with T.next == S, it returns C.
     */
    private HriDimensionLevel getContextLevelOrNullIfNotTernary(HriDimensionLevel sourceLevel, HriDimensionLevel targetLevel) {

        // Go back if last level is source of target and target is recursive
        if(targetLevel.isRecursive() && targetLevel == sourceLevel) {
            // A recursive level linking to itself is stepped back once, so its next level can be
            // compared.
            targetLevel = targetLevel.getPreviousLevel();
        }

        HriDimensionLevel startLevel = targetLevel.getNextLevel();

        if(startLevel == null) {
            return null;
        }

        // Compare levels directly
        if(startLevel != sourceLevel) {
            return null;
        }
        
        return startLevel.getNextLevel();
    }

    
    

	/**
	 * Returns the first of exactly three primary key nodes that equals neither sourceNode nor
	 * targetNode. Any other key count gives null.
	 */
	public static TNode getContextNodeOrNull(AdaptationTable joinTable, TNode sourceNode, TNode targetNode) {
		TNode[] primaryKeyNodes = AdaptationTableBridge.getTableFunction(joinTable).getPrimaryKeyNodes();

		if(primaryKeyNodes.length == 3) {
			for (TNode n : primaryKeyNodes) {
				if(!n.equals(sourceNode) && !n.equals(targetNode)) {
					return n;
				}
			}
		}
		return null;
	}

	
}
