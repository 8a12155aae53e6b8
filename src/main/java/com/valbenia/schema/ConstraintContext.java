package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
 * The context of a {@link Constraint} defined on a node.
 *
 */
@EBXPublicAPI
public interface ConstraintContext extends DependenciesDefinitionContext
{


  /**
   * Sets the dependency of the constraint to the local node.
   */
  public void setDependencyToLocalNode();

  /**
   * Specifies that the constraint never blocks the commit.
   */
  public void setBlocksCommitToNever();
}
