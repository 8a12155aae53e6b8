/*
 * Decides whether a table may be truncated by searching for constraints in blocking validation
 * mode that depend on it. Dependencies inside the table's own dataset are checked first, then
 * those registered from other datasets in the repository. The first dependency whose facet is
 * blocking raises a ConstraintViolationException, and dependencies without a facet are ignored.
 * The class holds no state, so one shared instance serves all callers.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.ConstraintViolationException;

import java.util.Iterator;
import java.util.List;

	public final class VFrImmediateCheckerOnTable
	{
		public final static VFrImmediateCheckerOnTable SINGLETON = new VFrImmediateCheckerOnTable();

		private VFrImmediateCheckerOnTable()
		{
			super();
		}

		/**
		 * Throws if the table is referenced by a constraint in blocking validation mode.
		 */
		public void checkTruncateAllowedOrThrow(TblTable aTable)
		throws ConstraintViolationException
		{
			TNode tableNode = aTable.getTableNode();

			// ****************************************** check an intra dataset constraint
			List<VdpDependencyIntraDataset> intraInstanceDependencies = tableNode.getValidationDependencies().
					getIntraInstanceDependencies();
			// A null list means there are no intra-dataset dependents, and the check moves on to
			// inter-dataset dependents.
			if (intraInstanceDependencies != null)
			{
				Iterator<VdpDependencyIntraDataset> ite = intraInstanceDependencies.iterator();
				for (;ite.hasNext();)
				{
					VdpDependencyIntraDataset dependency = ite.next();
					RtcFacet facet = dependency.getFacet();
					if (facet == null) continue;
					// A non-blocking constraint does not prevent truncation.
					if (facet.isBlockingValidationMode())
					{
						throw new ConstraintViolationException(UserMessage.createError("Cannot truncate table since it is referenced by a constraint in blocking validation mode."), facet);
					}
				}
			}

			// ****************************************** check an inter dataset constraint
			DstDataset dst = aTable.getDataset();
			// Inter-dataset dependents are looked up through the repository-wide registry and
			// filtered to those on this table node.
			CfCacheDependenciesRegistry dregistry = dst.getDataspace().getRepository().getDependenciesRegistry();
			List<VdpDependencyInterDataset> interInstanceDependencies = dregistry.getInterInstanceDependents(dst).getDependentsOnNode(tableNode);
			// Null means nothing in another dataset depends on the table, so truncation is
			// allowed.
			if (interInstanceDependencies == null) return;
			{
				Iterator<VdpDependencyInterDataset> ite = interInstanceDependencies.iterator();
				for (;ite.hasNext();)
				{
					VdpDependencyInterDataset dependency = ite.next();
					RtcFacet facet = dependency.getFacet();
					if (facet == null) continue;
					if (facet.isBlockingValidationMode())
					{
						throw new ConstraintViolationException(UserMessage.createError("Cannot truncate table since it is referenced by a constraint to another dataset in blocking validation mode."), facet);
					}
				}
			}
		}

	}
