package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
 * The context of a {@link ConstraintOnTable} defined on a table.
 *
 */
@EBXPublicAPI
public interface ConstraintContextOnTable extends DependenciesDefinitionContext
{

  /**
   * Specifies that the constraint never blocks the commit.
   */
  public void setBlocksCommitToNever();
}
