/*
 * Direct-link element whose target count is computed once, from the chain of previous levels whose
 * links share its table node.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.base.schema.definition.TNode;

public final class HLinkElement_Direct extends HLinkElement {

	private final int targetCount;
	
	HLinkElement_Direct(HriDimensionLevel core) {
		super(core);
		this.targetCount = getTargetCount(core);
	}
	
	@Override
	public int getTargetCount() {
		return this.targetCount;
	}
	
	/**
	 * Returns 0 without a link and 1 for a recursive level. Otherwise it counts previous levels
	 * while each links on the same table node, also counting the first one that differs, has no
	 * link or is recursive. For example, if the previous level shares the node and the one before
	 * it does not, the result is 2; with no previous level it is 0.
	 */
	private int getTargetCount(HriDimensionLevel dimensionNode) {
		if (null == dimensionNode) return 0;
		if (null == dimensionNode.getLink()) return 0;
		if (dimensionNode.isRecursive()) {
			return 1;
		}

		HriDimensionLevel currNode = dimensionNode;
		HriDimensionLevel nextnode = currNode.getPreviousLevel();
		int count = 0;
		while (nextnode != null) {
			final TNode tableLink = currNode.getLink().getLinkNode().getTableNode();
			if ((nextnode.getLink() == null) || (nextnode.isRecursive())) {
				++count;
				break;
			}
			if (tableLink != nextnode.getLink().getLinkNode().getTableNode()) {
				++count;
				break;
			}
			++count;
			currNode = nextnode;
			nextnode = currNode.getPreviousLevel();
		}
		return count;
	}

}
