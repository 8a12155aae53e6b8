package com.daldador.base.schema.definition;

import com.valbenia.schema.SchemaNode;

/**
 * <b>Implementation of {@link TNodeVisitor} that calls the same method for all types of
 * nodes.</b>
 */
public abstract class TNodeHomogeneousVisitor extends TNodeVisitor {

  /**
   * Method called by all the following implementation
   *
   * <ul>
   *   <li>{@link #visitTableNode(SchemaNode)}
   *   <li>{@link #visitComplexNode(SchemaNode)}
   *   <li>{@link #visitSimpleNode(SchemaNode)}
   * </ul>
   */
  protected abstract boolean visitNode(final SchemaNode aNode);

  /**
   * All three kinds of node go to visitNode, and its result is returned unchanged. Subclasses
   * cannot tell the node kind from the call.
   */
  @Override
  public boolean visitTableNode(final SchemaNode aTableNode) {
    return visitNode(aTableNode);
  }

  @Override
  public boolean visitComplexNode(final SchemaNode aComplexNode) {
    return visitNode(aComplexNode);
  }

  @Override
  public boolean visitSimpleNode(final SchemaNode aSimpleNode) {
    return visitNode(aSimpleNode);
  }
}
