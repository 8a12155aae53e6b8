package com.daldador.base.schema.definition;

import com.valbenia.schema.SchemaNode;

/**
 * There is one callback per node kind. For a table, the node passed is the table's element node,
 * not the table itself.
 */
public abstract class TNodeVisitor
{
  /** 
   * @param aNode the element node of the table.
   * @return false if the visit of the content of the table must be canceled, true otherwise. 
   */
  public abstract boolean visitTableNode(SchemaNode aNode);
  public abstract boolean visitComplexNode(SchemaNode aNode);
  public abstract boolean visitSimpleNode(SchemaNode aNode);
}
