/*
 * Read-only context that answers every read with the default value declared by the type node found
 * at the path, holding no instance data at all. Paths are taken from the root node, because there
 * is no current position: both position accessors throw UnsupportedOperationException. The
 * adaptation accessors and getHome throw the non-persistent-context exception.
 */
package com.daldador.base.schema.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

/**
 * Apart from the root node this class keeps no state, so reads never change what later reads
 * return.
 */
public final class TypeDefaultContext extends RofContext {

  /**
   * The only state; every value read and type lookup starts from this node.
   */
  private final TNode rootNode;

  public TypeDefaultContext(TNode aRootNode) {
    this.rootNode = aRootNode;
  }

  //********************************************************************
  //* Accesses related to the Adaptation
  //********************************************************************


  @Override
  public Adaptation getAdaptationInstance() {
    throw createExceptionForNotPersistentContext();
  }
  
  @Override
  public TblTable getAdaptationTable() {
    throw createExceptionForNotPersistentContext();
  }
  
  @Override
  public AdaptationHome getHome() {
    throw createExceptionForNotPersistentContext();
  }

  @Override
  public Object getValueForTerminalNodeInThisOrContainerContent(TNode aNode) throws PathAccessException {
    // The node's path is taken from the root node, with no current position involved.
    return getValue(aNode.getPathInAdaptation());
  }

  /**
   * Always returns the default value of the target nodes.
   */
  @Override
  public Object getValue(Path aPath) {
    // The typed getters inherited from RofContext therefore also return defaults; for example,
    // get_int gives 0 when the node's default is null.
    return this.rootNode.getTNode(aPath).getDefaultValue();
  }

  @Override
  public Schema getSchema() {
    return this.rootNode.getSchema();
  }

  @Override
  public TNode getTNode(Path aPath) {
    return this.rootNode.getTNode(aPath);
  }

  //********************************************************************
  //* Access related to the traversal
  //********************************************************************

  @Override
  public SchemaNode getNode() {
    return this.rootNode;
  }

  /**
   * @throws UnsupportedOperationException
   */
  @Override
  protected Path getCurrentPath() {
    // Any inherited behaviour that needs the current position fails here, so callers must use
    // paths that make sense from the root.
    throw new UnsupportedOperationException("This context only accepts only non-contextual accesses, based on absolute paths.");
  }

  @Override
  protected void setCurrentNode(TNode aNode) {
    // Moving the position is refused for the same reason, so no traversal can be run on this
    // context.
    throw new UnsupportedOperationException("This context only accepts only non-contextual accesses, based on absolute paths.");
  }

  //********************************************************************
  //* Accesses related to the ICC
  //********************************************************************

  @Override
  public Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    // Terminal-node reads with the ICC flag are not supported by this context.
    throw new UnsupportedOperationException();
  }

}
