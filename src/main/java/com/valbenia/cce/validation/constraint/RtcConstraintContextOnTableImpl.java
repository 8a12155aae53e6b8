/*
 * Compiles the dependencies of a constraint on a whole table. Unlike the field-level context,
 * finalization always runs after setup, and dependencies on local modifications are refused.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * @see ConstraintContextOnTable.
 */
final class RtcConstraintContextOnTableImpl extends RtcConstraintContextAbstractImpl
    implements ConstraintContextOnTable {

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
  protected RtcConstraintContextOnTableImpl(RtcFacet aFacet, TNode aTNode, SchemaCompiler aCompiler) {
    super(aFacet, aTNode, aCompiler);
  }

  /**
   * No linked-node check: if the constraint declares no dependency during setup,
   * finalizeDependencies sets the facet to unknown.
   */
  protected void setupAndFinalizeDependencies(ConstraintOnTable constraintOnTable) {
    constraintOnTable.setup(this);

    finalizeDependencies();
  }

  /**
   * Both overloads throw, so a table constraint may only depend on insert, delete or modify events
   * on tables, here or in other instances.
   */
  @Override
  public void addDependencyToModify(SchemaNode aLocalSource) {
    throw new IllegalStateException(
        "Dependency on modification to a local node is not supported in the context of a constraint on table.");
  }

  @Override
  public void addDependencyToModify(Path aPath) {
    throw new IllegalStateException(
        "Dependency on modification to a local node is not supported in the context of a constraint on table.");
  }
}
