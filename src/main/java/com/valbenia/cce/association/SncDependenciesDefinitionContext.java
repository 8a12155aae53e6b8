/*
 * Records, while a schema is compiled, which inserts, deletes and modifications in other nodes or
 * tables the current node depends on. Each registration goes either to the logical-link function
 * or to the shared dependency builder. Path overloads first resolve the path to a node, either
 * locally or through a root node in another dataset, and then call the node overloads. After most
 * registrations the result drives two inherited flags: filter-out-of-context when the link refused
 * the dependency, and explicit-dependency-type-set when it accepted it. finalizeDependencies reads
 * these flags, so it has to run after all add calls.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.valbenia.cce.validation.constraint.DependenciesDefinitionContextAbstractImpl;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReportItemSubject;

public final class SncDependenciesDefinitionContext extends DependenciesDefinitionContextAbstractImpl {

	/**
	 * Receives the dependencies registered here and holds the dependency type that
	 * finalizeDependencies checks and may set to unknown.
	 */
	private final SncCfLogicalLinkFunction logicalLink;

	protected SncDependenciesDefinitionContext(SncCfLogicalLinkFunction aLogicalLink, TNode aNode, SchemaCompiler aCompiler) {
		super(aNode, aCompiler);
		this.logicalLink = aLogicalLink;
	}

	@Override
	public void addDependencyToModify(SchemaNode aLocalSource) {
		// A computed field with its own dependencies returns here without touching either flag;
		// finalizeDependencies later walks the used computed fields with dependencies.
		if (checkComputedFieldWithDependencies((TNode) aLocalSource)) {
			return;
		}
		// The link reports whether it accepted the dependency, and the flags below take opposite
		// values from that result. For example, false sets filter-out-of-context to true and the
		// explicit type flag to false.
		boolean addOk = logicalLink.addDependencyToLocalModify(getTNode(), (TNode) aLocalSource);
		setFilterOutOfContext(!addOk);
		setExplicitDependencyTypeSet(addOk);
	}

	@Override
	public void addDependencyToModify(Path aPath) {
		// The path is resolved in the local instance before delegating, so it must name a node in
		// the current dataset.
		this.addDependencyToModify(getLocalNodeAt(aPath));
	}

	/*
	=============================================================================
	Propagation of delete/insert: link TO a single called table
	=============================================================================
	 */

	@Override
	public void addDependencyToInsertAndDelete(SchemaNode aTableSourceNode) {
		/* Specified node in the source table present in the current container DataSet */
		if (!aTableSourceNode.isTableNode()) {
			// Non-table nodes are rejected before anything is registered, so both flags keep their
			// earlier values.
			throw new IllegalArgumentException("Specified source node must be a table node.");
		}

		// The builder call returns no result, so the flags that follow are set as if the
		// dependency was accepted.
		VdpDependencyBuilder.SINGLETON.addDependencyToInsertAndDelete(true, // is insert adding no error?
				(TNode) aTableSourceNode, // the table to observe
				getTNode(), // the current node
				logicalLink);
		setFilterOutOfContext(false);
		setExplicitDependencyTypeSet(true);
	}

	@Override
	public void addDependencyToInsertAndDelete(Path aPath) {
		this.addDependencyToInsertAndDelete(getLocalNodeAt(aPath));
	}

	/*
	=============================================================================
	Propagation of delete/insert/modify: link TO a single called node
	=============================================================================
	 */
	@Override
	public void addDependencyToInsertDeleteAndModify(SchemaNode aSourceNode) {
		// Table occurrence nodes are accepted here as well as tables. The message starts with the
		// compiled node's id, so the error points at the node being defined.
		if (!aSourceNode.isTableNode() && !aSourceNode.isTableOccurrenceNode()) {
			throw new IllegalArgumentException(getTNode().toStringId()+
					"- " +
					"Specified source node must be a table or a table occurrence node.");
		}
		boolean addOk = this.logicalLink.addDependencyToInsertDeleteAndModify(getTNode(),
				(TNode) aSourceNode);
		setFilterOutOfContext(!addOk);
		setExplicitDependencyTypeSet(addOk);
	}

	@Override
	public void addDependencyToInsertDeleteAndModify(Path aPath) {
		this.addDependencyToInsertDeleteAndModify(this.getLocalNodeAt(aPath));
	}

	/*
	=============================================================================
	Propagation of delete/insert: link TO a single called table in an other instance
	=============================================================================
	 */
	@Override
	public void addDependencyToInsertAndDeleteInOtherInstance(Path tablePathInContainer, AdaptationReference containerReference, HomeKey homeReference) {
		// Both table overloads pass false as the insert-adding-no-error flag to the shared core.
		// This one forwards the caller's home key.
		addDependencyToInsertAndDeleteInOtherInstance_core(false, tablePathInContainer, containerReference, homeReference);
	}

	@Override
	public void addDependencyToInsertAndDeleteInOtherInstance(Path tablePathInContainer, AdaptationReference containerReference) {
		// Without a home key, null is passed on to the root-node lookup and to the link.
		addDependencyToInsertAndDeleteInOtherInstance_core(false, tablePathInContainer, containerReference, null);
	}

	/*
	=============================================================================
	Propagation of delete/insert/modify: link TO a single called node in an other instance
	=============================================================================
	 */
	@Override
	public void addDependencyToInsertDeleteAndModifyInOtherInstance(SchemaNode aSourceNode, AdaptationReference aContainerDataset, HomeKey homeReference) {
		// The compilation context's target repository is passed to the link along with the dataset
		// and home references.
		CfRepository targetRepository = this.getCompiler().getCompilationContext().getTargetRepository();
		boolean addOk = this.logicalLink.addDependencyToInsertDeleteAndModifyInOtherInstance(
				false,
				getTNode(),
				(TNode) aSourceNode,
				aContainerDataset,
				homeReference,
				targetRepository
		);
		setFilterOutOfContext(!addOk);
		setExplicitDependencyTypeSet(addOk);
	}

	@Override
	public void addDependencyToInsertDeleteAndModifyInOtherInstance(SchemaNode sourceNode, AdaptationReference containerReference) {
		// A missing home key is passed on as null.
		this.addDependencyToInsertDeleteAndModifyInOtherInstance(sourceNode, containerReference, null);
	}

	@Override
	public void addDependencyToInsertDeleteAndModifyInOtherInstance(Path nodePath, AdaptationReference containerReference) {
		// Both references are checked here before the three-argument overload resolves the path.
		if (nodePath == null) {
			throw new IllegalArgumentException("Specified node path can not be null.");
		}
		if (containerReference == null) {
			throw new IllegalArgumentException("Specified container reference can not be null.");
		}
		this.addDependencyToInsertDeleteAndModifyInOtherInstance(nodePath, containerReference, null);
	}

	/**
	 * Return the subject of the validation.
	 */
	@Override
	protected ValidationReportItemSubject getSubject() {
		// The compiled node itself is the subject that validation report items refer to.
		return getTNode();
	}

	/**
	 * A null target is a silent no-op. A non-null dataset sends the node to the other-instance
	 * registration. A null dataset uses the local one, which throws unless the node is a table or
	 * a table occurrence.
	 */
	protected final void addDependencyToInsertDeleteAndModifyToNode(AdaptationReference aDataSet, HomeKey aHomeKey, TNode aTargetNode) {
		if (aTargetNode == null) {
			return;
		}
		if (aDataSet != null) {
			this.addDependencyToInsertDeleteAndModifyInOtherInstance(aTargetNode, aDataSet, aHomeKey);
		} else {
			this.addDependencyToInsertDeleteAndModify(aTargetNode);
		}
	}

	/**
	 * Unlike the modify helper, both branches go straight to the builder with
	 * insert-adding-no-error set to true and leave both flags unchanged. In another dataset the
	 * observed node is the target's table node.
	 */
	protected final void addDependencyToInsertAndDeleteToNode(AdaptationReference aDataset, HomeKey aHomeKey, TNode aTargetNode) {
		if (aTargetNode == null) {
			return;
		}
		if (aDataset != null) {
			SchemaCompiler compiler = this.getCompiler();
			SchemaCompilationContext compilationContext = compiler.getCompilationContext();
			VdpDependencyBuilder.SINGLETON.addDependencyToInsertAndDeleteInOtherInstance(
					true,
					this.getTNode(),
					aTargetNode.getTableTNode(),
					aDataset,
					aHomeKey,
					this.logicalLink,
					compilationContext.getTargetRepository()
			);
		} else {
			VdpDependencyBuilder.SINGLETON.addDependencyToInsertAndDelete(true, aTargetNode, this.getTNode(), this.logicalLink);
		}
	}

	/**
	 * Resolves the table in two steps: the compiler finds the root node of the referenced
	 * container, then the table path is resolved under it. A null at either step ends the call
	 * without registering anything and without changing the flags. The table is then registered
	 * through the link's insert-delete-and-modify method, using the caller's
	 * insert-adding-no-error value.
	 */
	private final void addDependencyToInsertAndDeleteInOtherInstance_core(boolean isInsertAddingNoError, Path tablePathInContainer, AdaptationReference containerReference, HomeKey homeReference) {
		SchemaCompiler compiler = this.getCompiler();
		SchemaCompilationContext compilationContext = compiler.getCompilationContext();
		TNode startNode = this.getCompiler().getRootNodeForInterInstanceLink(tablePathInContainer, containerReference, homeReference, this, this.logicalLink);
		if (startNode == null) {
			return;
		}
		TNode targetTableNode = resolveTableNode(startNode, tablePathInContainer, containerReference, homeReference, this.getCompiler());
		if (targetTableNode == null) {
			return;
		}
		boolean addOk = this.logicalLink.addDependencyToInsertDeleteAndModifyInOtherInstance(
				isInsertAddingNoError,
				getTNode(),
				targetTableNode,
				containerReference,
				homeReference,
				compilationContext.getTargetRepository());
		setFilterOutOfContext(!addOk);
		setExplicitDependencyTypeSet(addOk);
	}

	@Override
	public final void addDependencyToInsertDeleteAndModifyInOtherInstance(Path nodePath, AdaptationReference containerReference, HomeKey homeReference) {
		if (nodePath == null) {
			throw new IllegalArgumentException("Specified node path can not be null.");
		}
		if (containerReference == null) {
			throw new IllegalArgumentException("Specified container reference can not be null.");
		}
		// Same two-step resolution as the table variant: root node of the other dataset first,
		// then the node under it. Either lookup returning null ends the call silently.
		TNode startNode = this.getCompiler().getRootNodeForInterInstanceLink(nodePath, containerReference, homeReference, this, this.logicalLink);
		if (startNode == null) {
			return;
		}
		TNode targetNode = resolveNode(startNode, nodePath, containerReference, homeReference, this.getCompiler(), false);
		if (targetNode == null) {
			return;
		}
		this.addDependencyToInsertDeleteAndModifyInOtherInstance_core(targetNode, containerReference, homeReference);
	}

	/**
	 * The private core checks the container again because every other-instance path ends here. The
	 * link's result then sets the two flags.
	 */
	private final void addDependencyToInsertDeleteAndModifyInOtherInstance_core(SchemaNode aNode, AdaptationReference aContainerReference, HomeKey aHomeReferenceOrNull) {
		if (aContainerReference == null) {
			throw new IllegalArgumentException("Specified container reference can not be null.");
		}
		CfRepository targetRepository = this.getCompiler().getCompilationContext().getTargetRepository();
		boolean addOk = this.logicalLink.addDependencyToInsertDeleteAndModifyInOtherInstance(
				false,
				getTNode(),
				(TNode) aNode,
				aContainerReference,
				aHomeReferenceOrNull,
				targetRepository
		);
		setFilterOutOfContext(!addOk);
		setExplicitDependencyTypeSet(addOk);
	}


	/**
	 * The order matters. An unknown dependency returns at once. Computed fields are inspected
	 * before the flags are read, so dependencies they add count. The link is downgraded to unknown
	 * only when neither the explicit flag nor the local type flag is set. For example, a node
	 * whose only add was refused, with no local type, ends as unknown.
	 */
	protected final void finalizeDependencies() {

		if (logicalLink.getDependencyType().isUnknownDependency()) {
			return;
		}
		// Inspect the content of computed fields for additional
		// dependencies
		for (TNode computedField : this.getUsedComputedFieldsWithDependencies()) {
			addDependenciesFromComputedField(computedField);
		}
		if (this.isExplicitDependencyTypeSet()) {
			return;
		}
		if (this.isLocalDependencyTypeSet()) {
			return;
		}
		this.logicalLink.setDependencyToUnknown();
	}

	/**
	 * Gives subclasses the same link this context registers dependencies into.
	 */
	protected final SncCfLogicalLinkFunction getLogicalLink() {
		return logicalLink;
	}
}
