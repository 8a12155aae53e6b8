/*
 * Base for nodes that hold children. It owns a mutable list in document order that the builder
 * fills, and it searches ids through the whole subtree depth-first.
 */
package com.valbenia.doc.xdb;

import java.util.LinkedList;
import java.util.List;

/**
The Class representation of an element holding other objects: paragraphs, list items, cells,
links, notes... Its children are kept in document order.
@see XdbElement
*/
public abstract class XdbCompositeElement extends XdbElement
{
	/////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////

	private final List<XdbObject> children;

	/////////////////////////////////////////////////////////////////////

	protected XdbCompositeElement()
	{
		children = new LinkedList<XdbObject>();
	}

	/**
	 * Returns the list itself, not a copy: the document builder adds the children to it.
	 */
	public List<XdbObject> getChildren()
	{
		return children;
	}

	@Override public boolean isComposite()
	{
		return true;
	}

	/**
	 * Depth-first search: this element's own id first, then each child in order; the first match
	 * wins.
	 */
	@Override protected XdbObject lookupId(String aKey)
	{
		// The null check passes over elements without an xml:id. When an id appears twice in the
		// subtree, the first one in document order wins, with parents before their children.
		if( (getXmlID() != null) && getXmlID().equals(aKey))
		{
			return this;
		}
		for (XdbObject child : children)
		{
			XdbObject result = child.lookupId(aKey);
			if( result != null)
			{
				return result;
			}
		}
		return null;
	}
}
