/*
 * Part-to-check policy limited to a given set of constraint keys, which also works out which
 * tables need their records checked. A constraint is selected only when its key is in the set. A
 * table's records are checked only when the table owns a facet or link function from the set that
 * cannot be handled as a table-level or set constraint.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

	public final class VFrPartForConstraintsToCheck
	implements VFrPartToCheck
	{
		/**
		 * Shared policy with no constraints, so no constraint and no table is selected.
		 */
		public static final VFrPartToCheck EMPTY = new VFrPartForConstraintsToCheck(Collections.emptySet());
		private final Set<ConstraintKey> constraintsToCheck;
		/**
		 * Table nodes derived in the constructor from the constraint keys.
		 */
		private final Set<TNode> tablesNeedCheck = new HashSet<TNode>();

		public VFrPartForConstraintsToCheck(Set<ConstraintKey> constraintsToCheck)
		{
			super();
			this.constraintsToCheck = constraintsToCheck;
			// A key whose container property is neither a facet nor a link function still selects
			// its constraint but adds no table.
			for (ConstraintKey constraintKey : constraintsToCheck)
			{
				Object constraint = constraintKey.getContainerProperty();
				if (constraint instanceof RtcFacet)
				{
					handleFacet((RtcFacet)constraint);
				}
				else if (constraint instanceof SncCfLogicalLinkFunction)
				{
					handleLinkFunction((SncCfLogicalLinkFunction)constraint);
				}
			}
		}

		private void handleFacet(RtcFacet aConstraint)
		{
			RtcFacet rtcFacet = aConstraint;
			// A facet that is a constraint on the table does not require per-record checks of its
			// table.
			if (rtcFacet.isFacetConstraintOnTable()) return;
			this.tablesNeedCheck.add(rtcFacet.getTNode().getTableTNode());
		}

		private void handleLinkFunction(SncCfLogicalLinkFunction aLink)
		{
			// A link function convertible to a constraint on a set is skipped in the same way; any
			// other marks its table.
			if (aLink.isConvertibleOnConstraintOnSet()) return;
			this.tablesNeedCheck.add(aLink.getTNode().getTableTNode());
		}

		@Override
		public boolean needToCheck(ConstraintKey aConstraint, TNode aNode)
		{
			return this.constraintsToCheck.contains(aConstraint);
		}

		@Override
		public boolean needToCheckTableRecords(TNode aTableNode)
		{
			// The given node is mapped through getTableTNode, the same mapping used when the set
			// was filled.
			return this.tablesNeedCheck.contains(aTableNode.getTableTNode());
		}

	}
