package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;

/**
 * A node denoting that we are currently in a part of the XML which does not
 * correspond to the datamodel.
 */
final class CfxCD_Node_OutsideSchema extends CfxCD_Node
{
	/**
	 * Depth at which skipping began; the skipped subtree is over when the handler comes back to
	 * this depth.
	 */
	private final int depth;
  public CfxCD_Node_OutsideSchema(CfxCD_Node aParent)
  {
    super(null, aParent, aParent.getContentHandler());
    depth = getContentHandler().getCurrentDepth();
  }

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
  	// Every nested element is absorbed by this same node.
  	return this;
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
  	final int handlerDepth = getContentHandler().getCurrentDepth();
  	if(depth == handlerDepth)
  	{
  		// At depth 0 the parent also handles this end event; the node it returns is not used.
  		if(depth == 0)
  			getParent().endCurrentElement(anElementContext);
  		return getParent();
  	}
    return this;
  }

	public void takeChildValue(Object aValue, TNode aChildNode)
	{
		throw new ShouldNotBeCalledException("");
	}
}
