/*
 * Stands for an xsi:nil element with a single value. It accepts no child elements or values, and
 * on end it passes null for its node to the parent.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;

final class CfxCD_Node_Value_Null extends CfxCD_Node {
  public CfxCD_Node_Value_Null(TNode aTNode, CfxCD_Node aParent)
  {
    super(aTNode, aParent, aParent.getContentHandler());
  }

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
	  throw new ShouldNotBeCalledException("Inconsistent XML format : no child element under a xsi:nil element.");
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
    final CfxCD_Node parent = getParent();
    // The parent decides what null means; a CfxCD_Node_List, for example, skips it when
    // considerValueAsNull is true for the node.
    parent.takeChildValue(null,getTNode());
    return parent;
  }

  public void takeChildValue(Object aValue, TNode aChildNode)
  {
		throw new ShouldNotBeCalledException("");
  }
}
