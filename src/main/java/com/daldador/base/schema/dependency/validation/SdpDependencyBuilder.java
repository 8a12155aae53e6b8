package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RepositoryInternal;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;

/**
 * <b>Technical Component:</b> dependency graph builder.
 * <P>
 * Registers intra-instance and inter-instance dependency links on the schema nodes.
 * No link is registered when the dependent node belongs to a virtual schema compilation.
 */
public final class SdpDependencyBuilder
{
	public static final SdpDependencyBuilder SINGLETON           = new SdpDependencyBuilder();

	// ------------------------------------------------------------------------------------------

	public void addDependencyToLocalModify(final TNode itemOnSchemaNode, final TNode dependentNodeOnSchema, final ConstraintHolder constraint)
	{
		if (this.isVirtualSchema(dependentNodeOnSchema))
			return;
		final LocalModifyDependency dependency = new LocalModifyDependency(itemOnSchemaNode, dependentNodeOnSchema, constraint);
		this.addLink(dependency);
	}

	public void addDependencyToInsertAndDelete(final boolean requiredForInstanceCompilation,
											   final TNode itemOnSchemaNode,
											   final TNode dependentNodeOnSchema,
											   final ConstraintHolder constraint)
	{
		if (this.isVirtualSchema(dependentNodeOnSchema))
			return;
		final InsertDeleteDependency dependency = new InsertDeleteDependency(requiredForInstanceCompilation,
																			 itemOnSchemaNode,
																			 dependentNodeOnSchema,
																			 constraint);
		this.addLink(dependency);
	}

	public void addDependencyToInsertDeleteAndModify(final TNode itemOnSchemaNode,
													 final TNode dependentNodeOnSchema,
													 final ConstraintHolder constraint)
	{
		if (this.isVirtualSchema(dependentNodeOnSchema))
			return;
		final InsertDeleteDependency id = new InsertDeleteDependency(false, itemOnSchemaNode, dependentNodeOnSchema, constraint);
		this.addLink(id);
		final ModifyDependency m = new ModifyDependency(itemOnSchemaNode, dependentNodeOnSchema, constraint);
		this.addLink(m);
	}

	// ------------------------------------------------------------------------------------------

	private final void addLink(final SdpDependencyLink l)
	{
		// The link is stored on the terminal value of the source node, or on the instance root if there is none:
		final TNode sourceNode = l.getSourceNode();
		TNode trueNodeSource;
		if (sourceNode.isTerminalValue() && !SdpDependencyLink.tracingEnabled)
			trueNodeSource = sourceNode;
		else
		{
			trueNodeSource = sourceNode.getTerminalValueNode();
			if (trueNodeSource == null && !SdpDependencyLink.tracingEnabled)
				trueNodeSource = sourceNode.getTNodeRootForInstance();
		}
		trueNodeSource.getDependencies().addLink(l);
		// Insert/delete links on a table occurrence are also stored on the table node:
		if (sourceNode.isTableOccurrenceNode() && l.isDependencyToInsertDelete())
			sourceNode.getTableTNode().getDependencies().addLink(l);
		// Inter-instance links are not propagated to terminal values.
		if (l.isInterInstanceDependency())
			return;
		// Global-modify links on a table are also attached to the terminal values of its occurrence:
		if (sourceNode.isTableNode() && l.isDependencyToGlobalModify())
		{
			final TNode physicalTNODE = (TNode) sourceNode.getTableOccurrenceRootNode();
			addLinkToTerminals(physicalTNODE, l);
		}
	}

	private void addLinkToTerminals(final TNode n, final SdpDependencyLink l)
	{
		// Add link to terminal values:
		if (n.isTerminalValue())
			n.getDependencies().addLink(l);
		final TNodeChild[] children = n.getChildren();
		for (int i = 0; i < children.length; ++i)
		{
			addLinkToTerminals(children[i], l);
			if (SdpDependencyLink.tracingEnabled)
				break;
		}
	}

	// ------------------------------------------------------------------------------------------

	private void addInterInstanceLink(final SdpDependencyInterInstance l, final Repository repository)
	{
		this.addLink(l);
		// Also register the link at repository level, when a repository is given:
		if (repository == null)
			return;
		final RepositoryInternal repositoryInternal = (RepositoryInternal) repository;
		repositoryInternal.getDataRepository().addInterInstanceDependency(l);
	}

	// ------------------------------------------------------------------------------------------

	/**
	 * Adds an inter-instance insert/delete link.
	 * 
	 * @param repository
	 *            repository on which the link is also registered; may be null.
	 */
	public void addDependencyToInsertAndDeleteInOtherInstance(final boolean requiredForInstanceCompilation,
															  final TNode dependentNodeOnSchema,
															  final TNode itemOnSchemaNode,
															  final AdaptationReference dependentContainer,
															  final HomeKey dependentHome,
															  final ConstraintHolder constraint,
															  final Repository repository)
	{
		if (this.isVirtualSchema(dependentNodeOnSchema))
			return;
		final InterInstanceInsertDeleteDependency l = new InterInstanceInsertDeleteDependency(requiredForInstanceCompilation,
																							  dependentNodeOnSchema,
																							  itemOnSchemaNode,
																							  dependentContainer,
																							  dependentHome,
																							  constraint);
		this.addInterInstanceLink(l, repository);
	}

	/**
	 * Adds an inter-instance insert/delete link and an inter-instance modify link.
	 * 
	 * @param repository
	 *            repository on which the links are also registered; may be null.
	 */
	public void addDependencyToInsertDeleteAndModifyInOtherInstance(final boolean requiredForInstanceCompilation,
																	final TNode dependentNodeOnSchema,
																	final TNode itemOnSchemaNode,
																	final TNode itemOnSchemaNodeOfOccurenceImpacted,
																	final AdaptationReference dependentContainer,
																	final HomeKey dependentHome,
																	final ConstraintHolder constraint,
																	final Repository repository)
	{
		if (this.isVirtualSchema(dependentNodeOnSchema))
			return;
		final InterInstanceInsertDeleteDependency l = new InterInstanceInsertDeleteDependency(requiredForInstanceCompilation,
																							  dependentNodeOnSchema,
																							  itemOnSchemaNode,
																							  dependentContainer,
																							  dependentHome,
																							  constraint);
		this.addInterInstanceLink(l, repository);
		if (itemOnSchemaNodeOfOccurenceImpacted.isTableNode())
		{
			final InterInstanceModifyDependency l2 = new InterInstanceModifyDependency(dependentNodeOnSchema,
																					   itemOnSchemaNodeOfOccurenceImpacted,
																					   dependentContainer,
																					   dependentHome,
																					   constraint);
			this.addInterInstanceLink(l2, repository);
		}
		else
		{
			// Scope the modify link to the enclosing terminal value.
			TNode nodeScopedAtTerminalValue = itemOnSchemaNodeOfOccurenceImpacted;
			if (!itemOnSchemaNodeOfOccurenceImpacted.isTerminalValue()
				&& itemOnSchemaNodeOfOccurenceImpacted.isTerminalValueDescendant())
				nodeScopedAtTerminalValue = itemOnSchemaNodeOfOccurenceImpacted.getTerminalValueNode();
			final InterInstanceModifyDependency l2 = new InterInstanceModifyDependency(dependentNodeOnSchema,
																					   nodeScopedAtTerminalValue,
																					   dependentContainer,
																					   dependentHome,
																					   constraint);
			this.addInterInstanceLink(l2, repository);
		}
	}

	// ------------------------------------------------------------------------------------------

	private static boolean isVirtualSchema(final TNode dependentNodeOnSchema)
	{
		return dependentNodeOnSchema.getSchema().getSchemaCompiler().isVirtualCompilation();
	}

	// ------------------------------------------------------------------------------------------

	/**
	 * @return true if the node is computed (except for table nodes) or is INA.
	 */
	public static boolean cannotDefineDependencies(final TNode itemOnSchemaNode)
	{
		if (itemOnSchemaNode.isValueComputed())
			return !itemOnSchemaNode.isTableNode();
		if (itemOnSchemaNode.isINA())
			return true;
		return false;
	}
}
