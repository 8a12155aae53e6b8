package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 
 * <br>
 * Adapter for a node above terminal nodes:
 * this node does not have a value.
 * 
 */
final class Icc_NoValue extends IccAdapter
{

  /**
   * 
   * Main constructor.
   * 
   * @param aNode
   *          node
   */
  protected Icc_NoValue(TNode aNode)
  {
    // The node is kept only to name it in exception messages.
    node = aNode;
  }

  /**
   * 
   * @return
   *         une UnsupportedOperationException
   */
  private RuntimeException getException()
  {
    // A new exception is built on each call, and its message names the node.
    return new UnsupportedOperationException("Not supported for ["
                                             + node.toStringId()
                                             + "]: this node does not have a value (it is neither 'terminal value', nor 'terminal value descendant').");
  }

  /**
   * 
   * @param value
   *          an external value
   * @throws UnsupportedOperationException
   *           always
   */
  @Override
  public Object convertToInternalIccValue(Object value)
  {
    throw getException();
  }

  /**
   * 
   * @param value
   *          valeur interne.
   * @throws UnsupportedOperationException
   *           always
   */
  @Override
  public Object convertToExternalValue(Object value)
  {
    throw getException();
  }

  /**
   * 
   * @param aFactoryContext
   *          contexte de fabrique
   */
  @Override
  public void createComparator(RCpNodeAtomicFactory aFactoryContext)
  {
    // This is the one operation that does not throw: a node without a value still gets a
    // comparator.
    aFactoryContext.setComparatorNoValue();
  }

  /**
   * 
   * @throws UnsupportedOperationException
   *           always
   */
  @Override
  public boolean isSafeStringForPrimaryKey()
  {
    // Even this query throws, so callers must check hasNoValue() first.
    throw getException();
  }

  /**
   * 
   * @param in
   *          input stream
   * @throws UnsupportedOperationException
   *           always
   */
  @Override
  public Object performReadValue(ObjectInput in) throws IOException, ClassNotFoundException
  {
    throw getException();
  }

  /**
   * 
   * @param out
   *          output stream
   * @param object
   *          value
   * @throws UnsupportedOperationException
   *           always
   */
  @Override
  public void performWriteValue(ObjectOutput out, Object object) throws IOException
  {
    throw getException();
  }

  /**
   * 
   * @return
   *         always true: this node does not have a value.
   */
  @Override
  public boolean hasNoValue()
  {
    // Callers can test this before any conversion or serialization, which would otherwise throw.
    return true;
  }

  /**
   * noeud...
   */
  private final TNode node;
}
