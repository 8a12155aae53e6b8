/*
 * Stands for a list element marked x:nullList='true'. It accepts no child elements and no values,
 * and ending it simply returns to the parent.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;

final class CfxCD_Node_Value_List_Empty extends CfxCD_Node {
  public CfxCD_Node_Value_List_Empty(TNode aTNode, CfxCD_Node aParent)
  {
    super(aTNode, aParent, aParent.getContentHandler());
  }

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
	  throw new ShouldNotBeCalledException("Inconsistent XML format : no child element under an element with x:nullList='true'.");
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
    // No takeChildValue call is made here, so the parent receives no value from this element.
    return getParent();
  }

	public void takeChildValue(Object aValue, TNode aChildNode)
	{
		throw new ShouldNotBeCalledException("");
	}
}
