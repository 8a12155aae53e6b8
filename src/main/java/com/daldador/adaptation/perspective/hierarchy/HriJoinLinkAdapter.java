/*
 * Builds the JoinLinkContext that describes how records of a source level are joined through a
 * join table to records of a target level. The static build method hands both levels and the
 * join-table link to the nested builder. The builder resolves the join table in the target level's
 * dataset and asks HriTernaryAdapter whether the join is ternary. It then takes the context,
 * source and target nodes either from that ternary or from the link itself, and adds the recursion
 * and ordering flags of the levels.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkTernary;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;

/**
 * Joins a left source TReference of a source record (zero, one or several) to a target TReference of a record pointed by this TReference (zero or one)
 * 
 * @see HrsDimensionLinkByJoinTable
 */
public final class HriJoinLinkAdapter {

	private final JoinLinkContext context;

	protected HriJoinLinkAdapter(JoinLinkContext context) {
		this.context = context;
	}

    public JoinLinkContext getJoinLinkContext() {
        return context;
    }
	
	public static HriJoinLinkAdapter build(HriDimensionLevel sourceLevel, HriDimensionLevel targetLevel, HrsDimensionLinkByJoinTable link) {
		return new HriJoinLinkAdapter(new JoinLinkContextBuilder(sourceLevel, targetLevel, link).buildContext());
	}
	
	
	static final class JoinLinkContextBuilder {

		private final HriDimensionLevel sourceLevel;
		private final HriDimensionLevel targetLevel;
		private final HrsDimensionLinkByJoinTable link;

		protected JoinLinkContextBuilder(HriDimensionLevel sourceLevel, HriDimensionLevel targetLevel, HrsDimensionLinkByJoinTable link) {
			this.sourceLevel = sourceLevel;
			this.targetLevel = targetLevel;
			this.link = link;
		}


		public JoinLinkContext buildContext() {

            // With either level missing the context is null, so
            // HriRequestContext.isStandardJoinLink reports false even though the link is a
            // join-table link.
            if(sourceLevel == null || targetLevel == null) {
                return null;
            }
			
			// The join table instance is resolved in the target level's dataset, not the source
			// level's.
			final DstDatasetWithContentType instance = targetLevel.getDataset();
			final DstDatasetWithContentType joinTableInstance = link.getJoinTableInstance(instance);

            final AdaptationTable sourceTable = sourceLevel.getTable();
            final AdaptationTable joinTable = link.getJoinTable(joinTableInstance) ;
            
            final HriTernaryAdapter ternaryHelper = new HriTernaryAdapter(sourceLevel, targetLevel, joinTable);
            final JoinLinkTernary ternary = ternaryHelper.buildTernaryOrNull();
            
            final TNode contextNode;
            final TNode sourceNode;
            final TNode targetNode;

            // When a ternary is detected, its nodes replace the link's own nodes.
            if(ternary != null) {
                contextNode = ternary.getContextNode();
                sourceNode = ternary.getSourceNode();
                targetNode = ternary.getTargetNode();
            }
            
            else {
                sourceNode = link.getLinkNode();
                targetNode = link.getTargetLinkNode();
                // The context node is the one primary key field of the join table that is neither
                // the source nor the target node, and only when the table has exactly three key
                // fields; otherwise it is null.
                contextNode = HriTernaryAdapter.getContextNodeOrNull(joinTable, sourceNode, targetNode);
            }
            
            final boolean isJoinRecursive = sourceLevel.isRecursive();
            // A recursive source level owns the recursive join link, so its own join ordering flag
            // decides. Otherwise the join belongs to the target level. This matches
            // HriOrderingBuilder.getJoinTable.
            final boolean isJoinOrderable = isJoinRecursive ? sourceLevel.isJoinOrderingSet() : targetLevel.isJoinOrderingSet();
          
            return new JoinLinkContext(
            		sourceTable, joinTable,
            		contextNode, sourceNode, targetNode,
            		ternary, ternaryHelper.isTernaryContext(), ternaryHelper.isTernaryIncomplete(), 
            		isJoinRecursive, isJoinOrderable);
		}
	}
}
