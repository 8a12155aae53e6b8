/*
 * An Activation backed by a CfHead: the reference, the content and toString all read from the
 * head, and isTemporary always returns false.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

public final class PersistentActivation
  extends Activation
{
  /**
   * Not final, so code in this package can replace it; every accessor reads the current head.
   */
  protected CfHead head;
  
  public PersistentActivation(CfHead head)
  {
    this.head = head;
  }
  
  @Override
  public AdaptationName getReference()
  {
    return this.head.getReference();
  }
  
  public CfHead getHead()
  {
    return this.head;
  }
  
  @Override
  public CfContent getContent()
  {
    return this.head.getInstance();
  }
  
  @Override
  public boolean isTemporary()
  {
    return false;
  }
  
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.head.getReferenceString()).finishWithHashCode();
  }
}
