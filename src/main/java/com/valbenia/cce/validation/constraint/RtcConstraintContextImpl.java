/*
 * Compiles a field-level constraint's dependencies. setupAndFinalizeDependencies lets the
 * constraint declare them, then finalizeDependencies adds computed-field dependencies and marks
 * the facet unknown if neither an explicit nor a local dependency was set.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;

/**
 * @see ConstraintContext
 * 
 */
final class RtcConstraintContextImpl extends RtcConstraintContextAbstractImpl
    implements ConstraintContext {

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
  public RtcConstraintContextImpl(RtcFacet aFacet, TNode aTNode, SchemaCompiler aCompiler) {
    super(aFacet, aTNode, aCompiler);
  }

  // ======================================================================
  // Public Implemented
  // ======================================================================

  /* (non-Javadoc)
   * @see com.valbenia.schema.ConstraintContext#setDependencyToLocalNode()
   */
  @Override
  public final void setDependencyToLocalNode() {
    // Local and explicit dependencies are mutually exclusive: this check covers
    // explicit-before-local, and checkExplicitDependencySourceNode covers local-before-explicit.
    if (isExplicitDependencyTypeSet()) {
      throw new IllegalStateException(
          "An explicit dependency to an external node has been set on this constraint, hence it cannot be local.");
    }

    checkNotUnknownDependency();
    // A field carrying a computed value with its own dependencies cannot be declared local.
    if (checkComputedFieldWithDependencies(getTNode())) {
      throw new IllegalStateException(getTNode().toStringId()
          + " - Cannot add a local dependency since the associated field defines a computed value.");
    }
    getCurrentFacet().setDependencyType(SdpDependencyType.LOCAL);
    setLocalDependencyTypeSet(true);
  }

  /**
   * Order matters: setup must run first so that finalizeDependencies sees what the constraint
   * declared.
   */
  protected void setupAndFinalizeDependencies(Constraint<?> constraint) {

    constraint.setup(this);

    // Dependencies are not finalized for linked nodes.
    if (getTNode().isLinkedNode()) {
      // Linked nodes skip finalization, so their facet is never switched to the unknown dependency
      // type here.
      return;
    }

    finalizeDependencies();
  }
}
