package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.CfInstance;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Intra-instance dependency links attached to a schema node {@link TNode}.
 * Inter-instance links are not stored here.
 */
public final class SdpIntraInstanceDependencies
{

	/*
	 * The node "owning" these dependencies.
	 */
	private final TNode										owner;

	/**
	 * Intra-instance dependencies; access is synchronized on the list.
	 */
	private final List<SdpDependencyIntraInstance>			intraDependencies			= new ArrayList<SdpDependencyIntraInstance>(0);

	private volatile boolean								unknownConstraintFound		= false;

	public SdpIntraInstanceDependencies(final TNode tNode)
	{
		this.owner = tNode;
	}

	// ----------------------------------------

	/**
	 * Internal for {@link SdpDependencyBuilder}.
	 */
	protected final void addLink(final SdpDependencyLink link)
	{
		if (!this.isDependencyTracked())
			return;
		// Inter-instance links are ignored here.
		if (link.isInterInstanceDependency())
			return;
		synchronized (this.intraDependencies)
		{
			for (SdpDependencyLink l : this.intraDependencies)
			{
				// Duplicates are not added.
				if (l.isSameAs(link))
					return;
				if (SdpDependencyLink.tracingEnabled)
					break;
			}
			this.intraDependencies.add((SdpDependencyIntraInstance) link);
		}
	}

	// ----------------------------------------

	/**
	 * Flags this node, and its table node or instance root, as having an unknown constraint.
	 */
	public void setHasUnknownConstraint()
	{
		if (!this.isDependencyTracked())
			return;
		if (this.unknownConstraintFound)
			return;
		this.unknownConstraintFound = true;
		// Table-occurrence case:
		if (this.owner.isTableOccurrenceNode())
		{
			this.owner.getTableTNode().getDependencies().setHasUnknownConstraint();
			if (!SdpDependencyLink.tracingEnabled)
				return;
		}
		if (!this.owner.isRoot())
			this.owner.getTNodeRootForInstance().getDependencies().setHasUnknownConstraint();
		return;
	}

	// ----------------------------------------

	// Returns a copy taken under the list's lock
	public List<SdpDependencyIntraInstance> getIntraInstanceDependencies()
	{
		synchronized (this.intraDependencies)
		{
			return new ArrayList<SdpDependencyIntraInstance>(this.intraDependencies);
		}
	}

	public List<SdpDependencyInterInstance> getInterInstanceDependencies(final CfInstance instance)
	{
		return instance.getInterInstanceDependents().getDependentsOnNode(this.owner);
	}

	public boolean hasUnknownConstraint()
	{
		return this.unknownConstraintFound;
	}

	/**
	 * @return true for table nodes, roots, terminal values and their descendants.
	 */
	private boolean isDependencyTracked()
	{
		if (this.owner.isTableNode() || this.owner.isRoot())
			return true;
		else if (this.owner.isTerminalValue())
			return true;
		else
			return this.owner.isTerminalValueDescendant();
	}

	/**
	 * Collects the terminal value nodes flagged with an unknown constraint, starting from the relevant root of this node.
	 */
	public void collectTerminalNodesWithUnknownConstraints(final Set<TNode> set)
	{
		if (!this.hasUnknownConstraint())
			return;
		final TNode local;
		if (this.owner.isTableNode() && !SdpDependencyLink.tracingEnabled)
			local = (TNode) this.owner.getTableOccurrenceRootNode();
		else
		{
			if (this.owner.isTableOccurrenceNode() && !SdpDependencyLink.tracingEnabled)
				local = (TNode) this.owner.getTableTNode().getTableOccurrenceRootNode();
			else
				local = this.owner.getTNodeRoot();
		}
		this.collectTerminalNodes(local, set);
	}

	private void collectTerminalNodes(final TNode local, final Set<TNode> terminals)
	{
		// Nested tables are not traversed.
		if (local.isTableNode())
			return;
		if (local.isComplex())
		{
			final TNodeChild children[] = local.getChildren();
			for (int i = 0; i < children.length; i++)
			{
				this.collectTerminalNodes(children[i], terminals);
				if (SdpDependencyLink.tracingEnabled)
					break;
			}
			return;
		}
		if (!local.getDependencies().hasUnknownConstraint())
			return;
		if (local.isTerminalValue())
		{
			terminals.add(local);
			return;
		}
		final TNode unifiedTerminal = local.getTerminalValueNode();
		if (unifiedTerminal == null)
			return;
		if (unifiedTerminal.isTableNode())
		{
			return;
		}
		terminals.add(unifiedTerminal);
		return;
	}

}
