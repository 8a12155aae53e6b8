/*
 * Converts its condition nodes to Calcite RexNodes through LUtils and applies them all in one
 * filter on the context's relation builder. It passes the variables set that the context computes
 * from those conditions.
 */
package com.valbenia.dsl.sql;

import com.daldador.org.apache.calcite.rex.RexNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class LFilterTask
  implements LTask
{
  private final Collection<LNode> conditions;

  LFilterTask(Collection<LNode> aConditions)
  {
    // Copied at construction, so later changes to the caller's collection do not affect this task.
    this.conditions = Collections.<LNode>unmodifiableList(new ArrayList<LNode>(aConditions));
  }

  @Override
  public void run(LProjectContext aContext)
  {
    // Conversion happens at run time against the given context, not when the task is built.
    List<RexNode> conditions = LUtils.makeRexNodes(aContext, this.conditions);
    aContext.getRelBuilder().filter(
      aContext.computeVariablesSet(conditions)
    , conditions);
  }
}
