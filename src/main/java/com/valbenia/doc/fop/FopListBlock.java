/*
 * Models an fo:list-block that sets provisional-distance-between-starts to 1em on creation and
 * keeps a running item counter plus a type string fixed at construction. Children are added and
 * removed as in the other node classes, each append setting the child's parent first.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopListBlock
extends FopFertileNode
{
	/**
	 * Counter behind getNum; setNum(n) makes the next getNum return n+1.
	 */
	private int num = 0;
	
	private final String type;
	
	public FopListBlock(String type)
	{
		super("fo:list-block");
		setAttribute("provisional-distance-between-starts", "1em");
		this.type=type;
	}

	@Override
	public final FopFertileNode appendChild(final FopNode child) {
		if( this == child )
		{
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(child);
		return this;
	}

	@Override
	public FopFertileNode appendChild(final int index, final FopNode child) {
		if( this == child )
		{
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(index, child);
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
	public FopFertileNode appendChild(final FopNode[] children) {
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
		children.clear();
		return this;
	}
	
	// Advances the counter and returns the next item number, e.g. "1."
	public final String getNum()
	{
		// Pre-increment, so a fresh block yields "1.", "2.", and so on; after setNum(3) the next
		// call gives "4.". Past Integer.MAX_VALUE the count wraps to a negative number.
		num++;
		return Integer.toString(num)+".";
	}
	
	public void setNum(int num)
	{
		this.num = num;
	}
	
	public final String getType()
	{
		return this.type;
	}
}
