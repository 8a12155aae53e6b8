/*
 * Typed expression node. getType drives the type checks in LBuilderImpl, and accept converts the
 * node to a Calcite RexNode.
 */
package com.valbenia.dsl.sql;

import com.daldador.org.apache.calcite.rex.RexNode;

public interface LNode
{
  public LType getType();
  public RexNode accept(LProjectContext aContext);
}
