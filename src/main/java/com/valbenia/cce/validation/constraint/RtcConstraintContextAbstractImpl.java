package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Provides a skeletal implementation of a constraint context.
 * 
 */
abstract class RtcConstraintContextAbstractImpl extends DependenciesDefinitionContextAbstractImpl {

  /**
   * Related facet.
   */
  private final RtcFacet currentFacet;

  // ======================================================================
  // Constructor
  // ======================================================================

  /**
   * Constructor.
   * 
   * @param aFacet
   *          The source facet.
   * @param aTNode
   *          The constraint node.
   * @param aCompiler
   *          The value compiler.
   */
  protected RtcConstraintContextAbstractImpl(RtcFacet aFacet, TNode aTNode,
      SchemaCompiler aCompiler) {

    super(aTNode, aCompiler);
    this.currentFacet = aFacet;
  }

  // ======================================================================
  // Public Implemented
  // ======================================================================

  /**
   * Returns the related current facet used to compile this dependencies definition context.
   * 
   * @return The related current facet used to compile this dependencies definition context.
   */
  protected final RtcFacet getCurrentFacet() {
    return this.currentFacet;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.cce.validation.constraint.
   * DependenciesDefinitionContextAbstractImpl#getSubject()
   */
  @Override
  protected final ValidationReportItemSubject getSubject() {
    // Report items raised through this context are tied to the constraint node paired with the
    // current facet.
    return TNodeFacet.on(getTNode(), this.currentFacet);
  }

  /**
   * Specifies a dependency to an "Insertion" or "Deletion" of a record or of values into the target
   * node specified as a parameter of this method .
   * 
   * <br />
   * This method is equivalent to:
   * 
   * <pre>
   * <code>
   * context.addDependencyToInsertAndDelete(false, aTableSourceNode);
   * </code>
   * </pre>
   * 
   * @param aTableSourceNode
   *          The target node used to create the dependency, must be a table node.
   * 
   */
  @Override
  public final void addDependencyToInsertAndDelete(SchemaNode aTableSourceNode) {
    // Same as the two-argument form with isInsertAddingNoError set to false.
    addDependencyToInsertAndDelete(false, aTableSourceNode);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#addDependencyToInsertAndDelete(com.
   * valbenia.schema.Path)
   */
  @Override
  public final void addDependencyToInsertAndDelete(Path aPath) {

    // The path is resolved with getLocalNodeAt before the node-based checks run.
    addDependencyToInsertAndDelete(getLocalNodeAt(aPath));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.valbenia.schema.ConstraintContext#addDependencyToInsertDeleteAndModify(com
   * .valbenia.schema.SchemaNode)
   */
  @Override
  public final void addDependencyToInsertDeleteAndModify(SchemaNode aSourceNode) {
    // Precondition order matters: an existing local dependency raises IllegalStateException before
    // a null node is reported. UNKNOWN mode is checked last.
    checkExplicitDependencySourceNode(aSourceNode);

    if (!aSourceNode.isTableNode() && !aSourceNode.isTableOccurrenceNode()) {
      throw new IllegalArgumentException(getTNode().toStringId()
          + "- Specified source node must be a table or a table occurrence node.");
    }

    // If the facet rejects the dependency, the context is marked as filtered out of context and
    // the explicit flag is cleared. finalizeDependencies may then fall back to UNKNOWN.
    boolean addOk = this.currentFacet.addDependencyToInsertDeleteAndModify(getTNode(),
        (TNode) aSourceNode);
    setFilterOutOfContext(!addOk);
    setExplicitDependencyTypeSet(addOk);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#addDependencyToInsertDeleteAndModify(com.
   * valbenia.schema.Path)
   */

  @Override
  public final void addDependencyToInsertDeleteAndModify(Path aPath) {
    addDependencyToInsertDeleteAndModify(getLocalNodeAt(aPath));
  }

  // ======================================================================
  // Public Specific
  // ======================================================================

  /**
   * Specifies a dependency to an "Insertion" or "Deletion" of a record or of values into the target
   * node specified as a parameter of this method.
   * 
   * @param aTableSourceNode
   *          The target node used to create the dependency, must be a table node.
   * @param isInsertAddingNoError
   *          <code>true</code> if the insert operation should not be taken into account when
   *          evaluating the constraint, <code>false</code> otherwise.
   */
  public final void addDependencyToInsertAndDelete(boolean isInsertAddingNoError,
      SchemaNode aTableSourceNode) {
    // Only a table node is accepted here; the insert/delete/modify variants also accept table
    // occurrence nodes.
    checkExplicitDependencySourceNode(aTableSourceNode);

    if (!aTableSourceNode.isTableNode()) {
      throw new IllegalArgumentException("Specified source node must be a table node.");
    }

    this.currentFacet.addDependencyToInsertAndDelete(isInsertAddingNoError, getTNode(),
        (TNode) aTableSourceNode);
    // The result of registration is not checked, so this path always marks an explicit dependency
    // and clears the out-of-context filter.
    setFilterOutOfContext(false);
    setExplicitDependencyTypeSet(true);
  }

  /**
   * Checks that an explicit dependency can be added from the given source node.
   * 
   * @param aSourceNode
   */
  private void checkExplicitDependencySourceNode(SchemaNode aSourceNode) {
    // Explicit and local dependencies exclude each other. This check rejects explicit after local,
    // and setDependencyToLocalNode rejects the reverse.
    if (isLocalDependencyTypeSet()) {
      throw new IllegalStateException("A local dependency has been already set on this constraint.");
    }
    if (aSourceNode == null) {
      throw new IllegalArgumentException("Specified source node shall not be null.");
    }
    // After a constraint is switched to UNKNOWN, no dependency of any kind can be added.
    checkNotUnknownDependency();
  }

  /**
   * Throws an illegal state exception if the dependency of the RTC associated to this context is
   * set to UNKNOWN.
   */
  protected final void checkNotUnknownDependency() {
    if (this.currentFacet.getDependencyType() != SdpDependencyType.UNKNOWN) {
      return;
    }
    throw new IllegalStateException(getTNode().toStringId()
        + " - cannot add a dependency to a constraint previously set to Unknown dependencies mode.");
  }

  /**
   * Specifies a dependency to "Modifications" to the Local Terminal String Node or Terminal Value
   * specified as a parameter of this method.
   * 
   * @param aLocalSource
   *          The local dependency node used to create the dependency.
   */
  @Override
  public void addDependencyToModify(SchemaNode aLocalSource) {
    checkExplicitDependencySourceNode(aLocalSource);

    // A modify source must be a terminal value or lie under one, and may not be a table node.
    if (aLocalSource.isTableNode()) {
      throw new IllegalArgumentException("Specified source node can not be a table node.");
    }

    if (!aLocalSource.isTerminalValue() && !aLocalSource.isTerminalValueDescendant()) {
      throw new IllegalArgumentException(
          "Specified source node must be a terminal node or under a terminal node.");
    }

    // The same-table rule applies only when both the source and the constraint node are table
    // occurrence nodes.
    if (aLocalSource.isTableOccurrenceNode() && getTNode().isTableOccurrenceNode() && //
        !aLocalSource.getTableNode().equals(getTNode().getTableTNode())) {
      throw new IllegalArgumentException(
          "Specified source node must be in the same table as the current node.");
    }

    // For a computed field with dependencies, no local modify dependency is registered here, and
    // the explicit flag is left as it was. Only the out-of-context filter is cleared.
    if (checkComputedFieldWithDependencies((TNode) aLocalSource)) {
      setFilterOutOfContext(false);
      return;
    }

    boolean addOk = getCurrentFacet().addDependencyToLocalModify(getTNode(), (TNode) aLocalSource);
    setFilterOutOfContext(!addOk);
    setExplicitDependencyTypeSet(addOk);
  }

  @Override
  public void addDependencyToModify(Path aPath) {

    addDependencyToModify(getLocalNodeAt(aPath));
  }

  /**
   * Specifies a dependency to an "Insertion" or "Deletion" of a record or of values into the target
   * node specified as a parameter of this method.
   * 
   * @param tablePathInContainer
   *          The path of the table source node.
   * @param containerReference
   *          The reference of the container holding the table source node.
   * @param homeReference
   *          the reference to the home holding containerReference, must not be null.
   */
  @Override
  public final void addDependencyToInsertAndDeleteInOtherInstance(Path tablePathInContainer,
      AdaptationReference containerReference, HomeKey homeReference) {
    // All three arguments are required here. The two-argument overload passes a null home to the
    // shared core.
    if (tablePathInContainer == null) {
      throw new IllegalArgumentException("Specified table path can not be null.");
    }
    if (containerReference == null) {
      throw new IllegalArgumentException("Specified container reference can not be null.");
    }
    if (homeReference == null) {
      throw new IllegalArgumentException("Specified home reference can not be null.");
    }
    addDependencyToInsertAndDeleteInOtherInstance_core(false, tablePathInContainer,
        containerReference, homeReference);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#
   * addDependencyToInsertAndDeleteInOtherInstance(com.valbenia.schema.Path,
   * com.daldador.adaptation.AdaptationReference)
   */
  @Override
  public final void addDependencyToInsertAndDeleteInOtherInstance(Path tablePathInContainer,
      AdaptationReference containerReference) {
    if (tablePathInContainer == null) {
      throw new IllegalArgumentException("Specified table path can not be null.");
    }
    if (containerReference == null) {
      throw new IllegalArgumentException("Specified container reference can not be null.");
    }
    addDependencyToInsertAndDeleteInOtherInstance_core(false, tablePathInContainer,
        containerReference, null);
  }

  /**
   * This core checks only the UNKNOWN mode; it does not go through
   * checkExplicitDependencySourceNode.
   */
  private final void addDependencyToInsertAndDeleteInOtherInstance_core(
      boolean isInsertAddingNoError, Path tablePathInContainer,
      AdaptationReference containerReference, HomeKey homeReference) {
    checkNotUnknownDependency();

    SchemaCompilationContext compilationContext = getCompiler().getCompilationContext();

    // If either the start node or the target table cannot be resolved, the method returns without
    // registering anything and without touching the flags.
    TNode startNode = getCompiler().getRootNodeForInterInstanceLink(tablePathInContainer,
        containerReference, homeReference, this, getCurrentFacet());

    // check leaf TNode exists
    if (startNode == null) {
      return; // Reference path is invalid.
    }

    TNode targetTableNode = resolveTableNode(startNode, tablePathInContainer, containerReference,
        homeReference, getCompiler());

    startNode.getTNode(tablePathInContainer);

    if (targetTableNode == null) {
      return; // Reference path is invalid.
    }

    // The target repository comes from the current compilation context.
    getCurrentFacet().addDependencyToInsertAndDeleteInOtherInstance(isInsertAddingNoError,
        getTNode(), targetTableNode, containerReference, homeReference,
        compilationContext.getTargetRepository());

    setFilterOutOfContext(false);
    setExplicitDependencyTypeSet(true);
  }

  /**
   * Specifies a dependency to an "Insertion", "Deletion" or a "Modification" of a record or of
   * values into the target node specified as a parameter of this method and in the target instance.
   * 
   * @param sourceNode
   *          The table or table occurrence source node.
   * @param containerReference
   *          The reference of the container holding the source node.
   * @param homeReference
   *          the reference to the home holding containerReference.
   */
  @Override
  public final void addDependencyToInsertDeleteAndModifyInOtherInstance(SchemaNode sourceNode,
      AdaptationReference containerReference, HomeKey homeReference) {
    addDependencyToInsertDeleteAndModifyInOtherInstance_core(false, sourceNode, containerReference,
        homeReference);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#
   * addDependencyToInsertDeleteAndModifyInOtherInstance(com.valbenia.schema.Path,
   * com.daldador.adaptation.AdaptationReference, com.valbenia.instance.HomeKey)
   */
  @Override
  public final void addDependencyToInsertDeleteAndModifyInOtherInstance(Path nodePath,
      AdaptationReference containerReference, HomeKey homeReference) {
    // A relative path records a compilation error on this node, and resolution is still attempted
    // afterwards. An unresolved start node or target returns silently.
    if (containerReference == null) {
      throw new IllegalArgumentException("Specified container reference can not be null.");
    }
    if (homeReference == null) {
      throw new IllegalArgumentException("Specified home reference can not be null.");
    }
    if (nodePath.isRelative()) {
      getCompiler().addSpecificCompilationError(getTNode(),
          "The provided path must be an absolute path.");
    }

    TNode startNode = getCompiler().getRootNodeForInterInstanceLink(nodePath, containerReference,
        homeReference, this, getCurrentFacet());

    // check leaf TNode exists
    if (startNode == null) {
      return; // Reference path is invalid.
    }

    TNode targetNode = resolveNode(startNode, nodePath, containerReference, homeReference,
        getCompiler(), false);
    if (targetNode == null) {
      return; // Reference path is invalid.
    }

    addDependencyToInsertDeleteAndModifyInOtherInstance_core(false, targetNode, containerReference,
        homeReference);
  }

  /**
   * Specifies a dependency to an "Insertion", "Deletion" or a "Modification" of a record or of
   * values into the target node specified as a parameter of this method and in the target instance.
   * 
   * @param sourceNode
   *          The table or table occurrence source node.
   * @param containerReference
   *          The reference of the container holding the source node.
   */
  @Override
  public final void addDependencyToInsertDeleteAndModifyInOtherInstance(SchemaNode sourceNode,
      AdaptationReference containerReference) {
    addDependencyToInsertDeleteAndModifyInOtherInstance_core(false, sourceNode, containerReference,
        null);

  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#
   * addDependencyToInsertDeleteAndModifyInOtherInstance(com.valbenia.schema.Path,
   * com.daldador.adaptation.AdaptationReference)
   */
  @Override
  public final void addDependencyToInsertDeleteAndModifyInOtherInstance(Path nodePath,
      AdaptationReference containerReference) {
    if (containerReference == null) {
      throw new IllegalArgumentException("Specified container reference can not be null.");
    }

    if (nodePath.isRelative()) {
      getCompiler().addSpecificCompilationError(getTNode(),
          "The provided path must be an absolute path.");
    }

    TNode startNode = getCompiler().getRootNodeForInterInstanceLink(nodePath, containerReference,
        null, this, getCurrentFacet());

    // check leaf TNode exists
    if (startNode == null) {
      return; // Reference path is invalid.
    }

    TNode targetNode;
    targetNode = resolveNode(startNode, nodePath, containerReference, null, getCompiler(), false);
    if (targetNode == null) {
      return;
    }

    addDependencyToInsertDeleteAndModifyInOtherInstance_core(false, targetNode, containerReference,
        null);
  }

  /**
   * The shared core requires a container reference, while the home may be null. The source must be
   * a table or table occurrence node, and the local and UNKNOWN rules apply as for local sources.
   */
  private final void addDependencyToInsertDeleteAndModifyInOtherInstance_core(
      boolean isInsertAddingNoError, SchemaNode sourceNode, AdaptationReference containerReference,
      HomeKey homeReferenceOrNull) {
    if (containerReference == null) {
      throw new IllegalArgumentException("Specified container reference can not be null.");
    }

    checkExplicitDependencySourceNode(sourceNode);

    if (!sourceNode.isTableOccurrenceNode() && !sourceNode.isTableNode()) {
      throw new IllegalArgumentException(
          "Specified source node must be a table or a table occurrence node.");
    }

    CfRepository targetRepository = getCompiler().getCompilationContext().getTargetRepository();

    boolean addOk = getCurrentFacet().addDependencyToInsertDeleteAndModifyInOtherInstance(
        isInsertAddingNoError, getTNode(), (TNode) sourceNode, containerReference,
        homeReferenceOrNull, targetRepository);
    setFilterOutOfContext(!addOk);
    setExplicitDependencyTypeSet(addOk);
  }

  /**
   * Finalize dependencies.
   * 
   */
  protected final void finalizeDependencies() {
    // -- dependencies on computed fields
    for (TNode computedField : getUsedComputedFieldsWithDependencies()) {
      // Dependencies from used computed fields are always added, even when an explicit or local
      // dependency is already set.
      addDependenciesFromComputedField(computedField);
    }

    if (isExplicitDependencyTypeSet()) {
      return;
    }

    if (isLocalDependencyTypeSet()) {
      return;
    }

    // Reached only when setup declared neither an explicit nor a local dependency. For example, a
    // constraint whose setup adds nothing ends in UNKNOWN mode, after which every add method
    // throws.
    this.currentFacet.setDependencyToUnknown(getTNode());
  }

  /**
   * Specifies that the current constraint should never block the commit if it is not fulfilled.
   * 
   */
  public final void setBlocksCommitToNever() {
    // This changes the facet definition itself, so it affects every later use of that definition.
    getCurrentFacet().getFacetDefinition()
        .setBlocksCommit(SchemaFacetBlocksCommit.NEVER.getName());
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    return new OToString(this).appendItem(this.currentFacet).finishWithHashCode();
  }

}
