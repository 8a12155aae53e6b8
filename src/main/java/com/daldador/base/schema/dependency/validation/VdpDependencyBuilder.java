/*
 * Stateless entry point, used through SINGLETON, that turns a validation constraint between two
 * nodes into link objects and registers each link in several places. Every public add method first
 * does nothing when the dependent node's schema compiler is in virtual compilation. It then builds
 * the link kind matching the trigger: local modify, insert/delete, global modify, or their
 * cross-dataset forms. Each link goes onto the dependent node's reverse set and the source's
 * terminal node, possibly onto the table and occurrence leaves, and onto the constraint holder
 * when it tracks links. Cross-dataset links also go into the repository registry.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.TableRefFacetWithDependencies;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

public final class VdpDependencyBuilder
{
	public static final VdpDependencyBuilder SINGLETON = new VdpDependencyBuilder();

	public void addDependencyToLocalModify(TNode aReferredNode, TNode aDependentNode,
			ConstraintHolder aConstraintHolder)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLink(new VdpDependencyToLocalModify(aReferredNode, aDependentNode, aConstraintHolder));
	}

	public void addDependencyToInsertAndDelete(boolean isInsertAddingNoError, TNode aReferredNode,
			TNode aDependentNode, ConstraintHolder aConstraintHolder)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLink(new VdpDependencyToInsertAndDelete(isInsertAddingNoError, aReferredNode, aDependentNode,
				aConstraintHolder));
	}

	/**
	 * One constraint yields two links here: insert/delete with isInsertAddingNoError false, and
	 * global modify.
	 */
	public void addDependencyToInsertDeleteAndModify(TNode aReferredNode, TNode aDependentNode,
			ConstraintHolder aConstraintHolder)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLink(new VdpDependencyToInsertAndDelete(false, aReferredNode, aDependentNode, aConstraintHolder));

		addLink(new VdpDependencyToGlobalModify(aReferredNode, aDependentNode, aConstraintHolder));
	}

	public void addDependencyToGlobalModify(TNode aReferredNode, TNode aDependentNode,
			ConstraintHolder aConstraintHolder)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLink(new VdpDependencyToGlobalModify(aReferredNode, aDependentNode, aConstraintHolder));
	}

	/**
	 * Attaches the link to the dependent side first, then the source side. The constraint holder
	 * is also handed the link when it is a TableRefFacetWithDependencies.
	 */
	private final void addLink(VdpDependencyLink aLink)
	{
		addLinkToDependentNode(aLink);
		addLinkToSourceNode(aLink);
		if ((aLink.getConstraintHolder() instanceof TableRefFacetWithDependencies))
		{
			TableRefFacetWithDependencies reg = (TableRefFacetWithDependencies) aLink.getConstraintHolder();
			reg.addLink(aLink);
		}
	}

	private final void addLinkToDependentNode(VdpDependencyLink aLink)
	{
		TNode dependentNode = aLink.getDependentNode();
		dependentNode.getReverseValidationDependencies().addDependencyLink(aLink);
	}

	private void addLinkToSourceNode(VdpDependencyLink aLink)
	{
		TNode sourceNode = aLink.getTargetNode();
		TNode terminalNode;
		// Attachment point on the source side: the source itself if it is a terminal value;
		// otherwise the node from getTerminalValueNode; if that is null, the instance root.
		if (sourceNode.isTerminalValue())
		{
			terminalNode = sourceNode;
		}
		else
		{
			terminalNode = sourceNode.getTerminalValueNode();
			if (terminalNode == null)
				terminalNode = sourceNode.getTNodeRootForInstance();
		}
		terminalNode.getValidationDependencies().addDependencyLink(aLink);
		// A source that is a table occurrence also registers insert/delete links on its table
		// node.
		if ((sourceNode.isTableOccurrenceNode()) && (aLink.isDependencyToInsertDelete()))
			sourceNode.getTableTNode().getValidationDependencies().addDependencyLink(aLink);
		// Inter-dataset links stop here, so only intra-dataset global-modify links on a table node
		// are spread over the occurrence's terminal values.
		if (aLink.isInterDatasetDependency())
			return;
		if ((sourceNode.isTableNode()) && (aLink.isDependencyToGlobalModify()))
		{
			addDependencyRecursively((TNode) sourceNode.getTableOccurrenceRootNode(), aLink);
		}
	}

	/**
	 * Depth-first walk that adds the link to every terminal value node at or below aNode. It keeps
	 * descending beneath terminal values as well.
	 */
	private void addDependencyRecursively(TNode aNode, VdpDependencyLink aLink)
	{
		if (aNode.isTerminalValue())
			aNode.getValidationDependencies().addDependencyLink(aLink);
		TNode[] children = aNode.getChildren(true);
		for (int i = 0; i < children.length; i++)
		{
			TNode childNode = children[i];
			addDependencyRecursively(childNode, aLink);
		}
	}

	/**
	 * Cross-dataset links are attached locally like any other link and are then also recorded in
	 * the repository's dependency registry. With a null repository only the local attachment
	 * happens. The repository must be a CfRepository for the cast to succeed.
	 */
	private void addLinkToRegistry(VdpDependencyInterDataset aLink, Repository aRepository)
	{
		addLink(aLink);
		if (aRepository == null)
			return;
		CfCacheDependenciesRegistry dregistry = ((CfRepository) aRepository).getDependenciesRegistry();
		dregistry.addInterInstanceDependency(aLink);
	}

	public void addDependencyToInsertAndDeleteInOtherInstance(boolean isInsertAddingNoError, TNode aDependentNode,
			TNode aReferredNode, AdaptationReference aReferredDataset, HomeKey aReferredDataspace,
			ConstraintHolder aConstraintHolder, Repository aRepository)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLinkToRegistry(
				new VdpDependencyToInsertAndDeleteInOtherInstance(isInsertAddingNoError, aDependentNode, aReferredNode,
						aReferredDataset, aReferredDataspace, aConstraintHolder),
				aRepository);
	}

	/**
	 * Always registers an insert/delete link on sourceTable. When sourceNode is a table, the
	 * modify link watches that table and the method returns.
	 */
	public void addDependencyToInsertDeleteAndModifyInOtherInstance(boolean isInsertAddingNoError, TNode aDependentNode,
			TNode sourceTable, TNode sourceNode, AdaptationReference aReferredDataset, HomeKey aReferredDataspace,
			ConstraintHolder aConstraintHolder, Repository aRepository)
	{
		if (ignoreDependenciesForNode(aDependentNode))
			return;
		addLinkToRegistry(new VdpDependencyToInsertAndDeleteInOtherInstance(isInsertAddingNoError, aDependentNode,
				sourceTable, aReferredDataset, aReferredDataspace, aConstraintHolder), aRepository);
		if (sourceNode.isTableNode())
		{
			addLinkToRegistry(new VdpDependencyToGlobalModifyInOtherDataset(aDependentNode, sourceNode,
					aReferredDataset, aReferredDataspace, aConstraintHolder), aRepository);
			return;
		}
		TNode terminalNode = sourceNode;
		// Terminal values, and nodes that are not terminal-value descendants, are watched as they
		// are. Only a non-terminal descendant is replaced by its getTerminalValueNode().
		if ((sourceNode.isTerminalValue()) || (!sourceNode.isTerminalValueDescendant()))
			;
		else
			terminalNode = sourceNode.getTerminalValueNode();
		addLinkToRegistry(new VdpDependencyToGlobalModifyInOtherDataset(aDependentNode, terminalNode, aReferredDataset,
				aReferredDataspace, aConstraintHolder), aRepository);
	}

	private static boolean ignoreDependenciesForNode(TNode aNode)
	{
		return aNode.getSchema().getSchemaCompiler().isVirtualCompilation();
	}

	/**
	 * Tells whether dependencies must not be declared on aNode. A computed table is always
	 * allowed. Any other computed node is allowed only for local-modification dependencies, and
	 * only when it has local dependencies. A non-computed node is refused when isINA is true.
	 * Example: a computed field with local dependencies, asked with true, returns false.
	 */
	public static boolean cannotDefineDependencies(TNode aNode, boolean isAddingDependencyOnLocalModification)
	{
		if (aNode.isValueComputed())
		{
			if (aNode.isTableNode())
				return false;
			if (!isAddingDependencyOnLocalModification)
				return true;
			return !aNode.isValueComputedWithLocalDependencies();
		}
		if (aNode.isINA())
			return true;
		return false;
	}
}
