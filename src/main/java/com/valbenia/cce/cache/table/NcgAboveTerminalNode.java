/*
 * Supplies the content getters for schema nodes that hold no terminal value. Every getter,
 * whatever its content source, fails with an IllegalArgumentException that names the node. A
 * caller that reaches this class with such a node therefore gets an immediate error instead of a
 * value. One shared instance serves every caller, and the class holds no state.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rm.XtbTuple;

/**
 *  Implementation for non terminal node like complex or groups, or for relationship
 *  Implementation should throw an exception.
 */
final class NcgAboveTerminalNode
  extends NcgNodeContentGetter
{
  /**
   * The only instance. The private constructor below prevents any other.
   */
  protected final static NcgAboveTerminalNode SINGLETON = new NcgAboveTerminalNode();
  
  private NcgAboveTerminalNode() {}
  
  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Throw exceptions
  /////////////////////////////////////////////////////////////////////////////////////////////////

  private Object throwException(TNode thisNode)
  {
    // Declared to return Object so that each getter can write return throwException(...), though
    // it never returns. thisNode must be non-null, or building the message fails first with a
    // NullPointerException.
    throw new IllegalArgumentException("Specified node is not a terminal adaptation node: " + thisNode.toStringId() + ".");
  }
  
  /**
   * Getters over a plain content. The own, inherited and plain value kinds all fail the same way.
   */
  @Override
  protected Object getCfContent_OwnValue(
    boolean     isInternalIccValue,
    CfContent   aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfContent_InheritedValue(
    boolean     isInternalIccValue,
    CfContent   aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfContent_Value(
    boolean     isInternalIccValue,
    CfContent   aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * Getters over a locally defined occurrence, the type that CtvRangedChildrenCollector wraps
   * records in.
   */
  @Override
  protected Object getCfOccurrenceDefined_OwnValue(
    boolean     isInternalIccValue,
    CfOccurrenceDefinedLocally aContent,
    TNode                 thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfOccurrenceDefined_InheritedValue(
    boolean     isInternalIccValue,
    CfOccurrenceDefinedLocally aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfOccurrenceDefined_Value(
    boolean     isInternalIccValue,
    CfOccurrenceDefinedLocally aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * Getters over an inherited occurrence. As in every getter here, the isInternalIccValue flag is
   * ignored.
   */
  @Override
  protected Object getCfOccurrenceInherited_OwnValue(
    boolean     isInternalIccValue,
    CfOccurrenceInherited aContent,
    TNode                 thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfOccurrenceInherited_InheritedValue(
    boolean     isInternalIccValue,
    CfOccurrenceInherited aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  protected Object getCfOccurrenceInherited_Value(
    boolean     isInternalIccValue,
    CfOccurrenceInherited aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * Getters over holders used while creating content. These are public, unlike the content getters
   * above.
   */
  @Override
  public Object getContextForCreate_OwnValue(
    boolean     isInternalIccValue,
    CfContentHolderForCreate<?> aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }
  
  @Override
  public Object getContextForCreate_InheritedValue(
    boolean     isInternalIccValue,
    CfContentHolderForCreate<?> aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  public Object getContextForCreate_Value(
    boolean     isInternalIccValue,
    CfContentHolderForCreate<?> aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * Getters over holders used while updating content. They fail for all three value kinds.
   */
  @Override
  public Object getContextForUpdate_OwnValue(
    boolean     isInternalIccValue,
    CfContentHolderForUpdate aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }
  
  @Override
  public Object getContextForUpdate_InheritedValue(
    boolean     isInternalIccValue,
    CfContentHolderForUpdate aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  public Object getContextForUpdate_Value(
    boolean     isInternalIccValue,
    CfContentHolderForUpdate aContent,
    TNode       thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * The value read directly from an occurrence revision viewed through a table. The revision and
   * the table are ignored.
   */
  @Override
  public Object getOcRDefined_Value(
    boolean       isInternalIccValue,
    CfrOccurrence thisRevision,
    CfTableCache  tableThatIsViewed,
    TNode         thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * Also takes the table that holds the revision, and ignores it too.
   */
  @Override
  public Object getOcRInherited_Value(
    boolean       isInternalIccValue,
    CfrOccurrence thisRevision,
    CfTableCache  tableThatIsViewed,
    CfTableCache  tableHoldingRevision,
    TNode         thisNode)
  {
    return throwException(thisNode);
  }

  /**
   * The XtbTuple getters close the list and fail like the rest.
   */
  @Override
  public Object getXtbTuple_Value(
    boolean      isInternalIccValue,
    XtbTuple     aContent,
    TNode        thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  public Object getXtbTuple_OwnValue(
    boolean      isInternalIccValue,
    XtbTuple     aContent,
    TNode        thisNode)
  {
    return throwException(thisNode);
  }

  @Override
  public Object getXtbTuple_InheritedValue(
    boolean      isInternalIccValue,
    XtbTuple     aContent,
    TNode        thisNode)
  {
    return throwException(thisNode);
  }
}
