/*
 * Join-table link element that keeps the level's join table and uses its link's target node as the
 * destination field. Its target count is 2 when the level closes a chain of two join-table links,
 * which gives the iterator a three-element window, and 1 otherwise.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkByJoinTable;
import com.daldador.base.schema.definition.TNode;

public final class HLinkElement_Join extends HLinkElement {

	private final AdaptationTable joinTable;

	private final TNode destinationLinkField;

	private final boolean contextInTernary;

	HLinkElement_Join(HriDimensionLevel level) {
		super(level);
		this.joinTable = level.getJoinTableIfAny();
		// The cast requires the level's link to be an HrsDimensionLinkByJoinTable. The iterator
		// builds this class only for levels that report a join table.
		final HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable) this.link;
		this.contextInTernary = isAContextLevel(level);
		this.destinationLinkField = jlink.getTargetLinkNode();
	}
	
	@Override
	public AdaptationTable getJoinTable() {
		return this.joinTable;
	}
	
	@Override
	public TNode getDestinationLinkField() {
		return this.destinationLinkField;
	}
	
	@Override
	public int getTargetCount() {
		return (this.contextInTernary) ? 2 : 1;
	}
	
	/**
	 * Returns true only when the level and synAccessParent (the level itself if recursive, else
	 * its previous level) both link through join tables, and the parent's link node is the same
	 * object as this level's target link node. A missing synAccessParent, estAccessParent or link
	 * gives false.
	 */
	private boolean isAContextLevel(HriDimensionLevel current) {
		if (null == current) return false;
		// current is a link through join table - check synapse parent
		HriDimensionLevel synAccessParent = (current.isRecursive()) ? current : current.getPreviousLevel();
		if (null == synAccessParent) return false;
		// the destination node is a context if it is a link through join table
		// connected to the synapse node
		HriDimensionLevel estAccessParent = (synAccessParent.isRecursive()) ? synAccessParent : synAccessParent.getPreviousLevel();
		if (null == estAccessParent) return false;
		// both links must go through join tables
		if ((null == current.getLink()) || (null == synAccessParent.getLink())) {
			return false;
		}
		if (!((current.getLink().isJoinTableLink()) && (synAccessParent.getLink().isJoinTableLink()))) return false;
		final HrsDimensionLinkByJoinTable jlink1 = (HrsDimensionLinkByJoinTable) current.getLink();
		final HrsDimensionLinkByJoinTable jlink2 = (HrsDimensionLinkByJoinTable) synAccessParent.getLink();
		return jlink2.getLinkNode() == jlink1.getTargetLinkNode();
	}

}
