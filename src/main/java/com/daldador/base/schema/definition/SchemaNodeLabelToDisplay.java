package com.daldador.base.schema.definition;

import com.valbenia.schema.SchemaNode;

/**
 * <code>SchemaNodeLabelToDisplay</code> wraps the node
 * whose label is to be displayed.
 */
public final class SchemaNodeLabelToDisplay
{
  private final TNode tnode;



  public static SchemaNodeLabelToDisplay forNode(SchemaNode tnode)
  {
    return new SchemaNodeLabelToDisplay(tnode);
  }



  /**
   * Every SchemaNode passed in must be a TNode. Any other implementation fails here with a
   * ClassCastException.
   */
  private SchemaNodeLabelToDisplay(SchemaNode tnode)
  {
    this.tnode = (TNode) tnode;
  }



  public TNode getTNode()
  {
    return tnode;
  }



}
