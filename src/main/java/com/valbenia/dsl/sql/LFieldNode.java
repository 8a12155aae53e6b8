/*
 * Expression node for a table field. addJoin rejects it as a foreign key when it is a correlating
 * variable.
 */
package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.TNode;

public interface LFieldNode
  extends LNode
{
  public String getId();
  public LTable getTable();
  public TNode getSchemaNode();
  public boolean isCorrelatingVariable();
}
