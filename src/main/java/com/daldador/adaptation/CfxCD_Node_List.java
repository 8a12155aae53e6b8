package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects repeated elements that carry the list's own name; there is no wrapper element, so the
 * list closes on the first other name or on the parent's end.
 */
final class CfxCD_Node_List extends CfxCD_Node
{
	private Collection<Object> values = new ArrayList<Object>();
	
	public CfxCD_Node_List (TNode aTNode, CfxCD_Node aParent)
	{
		super(aTNode, aParent, aParent.getContentHandler());
	}
 
	/**
	 * An element whose name corresponds to the list is read as a list item;
	 * any other element closes the list and is handed over to the parent.
	 */
	public CfxCD_Node startChildElement (ElementContext anElementContext)
	{
		if(anElementContext.localName().equals(getTNode().getPathLastKey().format()))
			return getContentHandler().createObjectReader(getTNode(), this, anElementContext);
		else
		{
			closeList();
			final CfxCD_Node parent = getParent();
			return parent.startChildElement(anElementContext);
		}
	}
	
	@Override
	public CfxCD_Node endCurrentElement (ElementContext anElementContext)
	{
		// The list is handed to the parent before the parent handles its own end.
		closeList();
		final CfxCD_Node parent = getParent();
		return parent.endCurrentElement(anElementContext);
	}
	
	private CfxCD_Node closeList()
	{
		final CfxCD_Node parent = getParent();
		parent.takeChildValue(values,getTNode());
		return parent;
	}
	
	public void takeChildValue(Object aValue, TNode aChildNode)
	{
		// Items considered null are dropped, so a list can reach the parent empty.
		if(aChildNode.considerValueAsNull(aValue))
			return;
		values.add(aValue);
	}
	
	public void setNullList()
	{
		// The parent then receives null instead of a collection when the list closes.
		values = null;  
	}

}
