/*
 * Builds an fo:list-item that always starts with two children, a label holding the given text and
 * an empty body, and keeps direct references to both. Callers put the item's content into
 * getListItemBody(). The removeMarginBullet flag is passed straight to the label, where it decides
 * whether the label block gets its top margin.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopListItem
extends FopFertileNode
{
	private final FopListItemLabel listItemLabel;
	private final FopListItemBody listItemBody;
	
	public FopListItem(String label)
	{
		this(label,false);
	}
	
	public FopListItem(String label,boolean removeMarginBullet)
	{
		super("fo:list-item");
		
		this.listItemLabel = new FopListItemLabel(label,removeMarginBullet);
		// Index 0 keeps the label ahead of the body, the order XSL-FO requires inside a list-item.
		appendChild(0,this.listItemLabel);
		
		this.listItemBody = new FopListItemBody();
		appendChild(this.listItemBody);
	}

	@Override
	public final FopFertileNode appendChild(final FopNode child)
	{
		if( this == child )
		{
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(child);
		return this;
	}
	
	@Override
	public final FopFertileNode appendChild(final int index,final FopNode child)
	{
		if( this == child )
		{
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(index,child);
		return this;
	}

	@Override
	public FopFertileNode appendChild(final List<FopNode> children)
	{
		if (children != null)
		for (final FopNode child : children) {
			this.appendChild(child);
		}
		return this;
	}

	@Override
	public FopFertileNode appendChild(final FopNode[] children)
	{
		for (int i=0; i<children.length; i++) {
			this.appendChild(children[i]);
		}
		return this;
	}

	@Override
	public FopFertileNode appendText(final String text)
	{
		this.appendChild(new FopText(text));
		return this;
	}
	
	@Override
	public FopFertileNode removeChild(final FopNode child)
	{
		children.remove(child);
		return this;
	}
	
	@Override
	public FopFertileNode removeChildren()
	{
		// Clearing also drops the label and body from the children, though the two getters keep
		// returning the same objects.
		children.clear();
		return this;
	}
	
	public final FopListItemLabel getListItemLabel()
	{
		return listItemLabel;
	}
	
	public final FopListItemBody getListItemBody()
	{
		return listItemBody;
	}
}
