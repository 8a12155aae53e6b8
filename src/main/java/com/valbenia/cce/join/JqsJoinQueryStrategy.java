package com.valbenia.cce.join;

// =============================
/**
 * The abstract base class to drive a join given its {@link JoinAction action to perform}.
 */
abstract class JqsJoinQueryStrategy <T extends JoinContext<?> >
{
  private final T joinContext;

  abstract void performJoin();

  /**
   * Tells whether the strategy is a sort-merge one; the lookup strategies on two tables answer
   * false.
   */
  @SuppressWarnings("static-method")
  abstract boolean isSortMergeAlgorithm();

  // ----------------------------
  JqsJoinQueryStrategy(T aJoinContext) { joinContext=aJoinContext; }

  /**
   * Strategies report each match or orphan through the action held by the join context.
   */
  final JoinAction getJoinAction() { return this.joinContext.getJoinAction(); }
}
