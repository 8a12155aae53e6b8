/*
 * Models an fo:page-sequence, the container whose master-reference attribute selects the page
 * layout for its content, with the same append and remove methods as the other node classes. It
 * also holds an indent counter that callers raise and lower themselves; nothing here reads it
 * besides getCurrentIndent.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopPageSequence
extends FopFertileNode
{
	/**
	 * No bounds are enforced: decrementing from 0 gives -1, so increments and decrements must be
	 * paired by the caller.
	 */
	private int currentIndent = 0;
	
	public FopPageSequence()
	{
		super("fo:page-sequence");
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
	public FopFertileNode appendChild(final int index, final FopNode child)
	{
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
		if( children != null )
		{
			for(final FopNode child : children)
			{
				this.appendChild(child);
			}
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
	public FopFertileNode removeChild(final FopNode child) {
		children.remove(child);
		return this;
	}
	
	@Override
	public FopFertileNode removeChildren() {
		children.clear();
		return this;
	}
	
	public String getMasterReference()
	{
		return getAttribute("master-reference");
	}
	
	public boolean removeMasterReference()
	{
		return removeAttribute("master-reference");
	}
	
	/**
	 * Returns FopFertileNode, so a chained call to getMasterReference or the indent methods needs
	 * a cast.
	 */
	public final FopFertileNode setMasterReference(final String value)
	{
		setAttribute("master-reference", value);
		return this;
	}
	
	public final int getCurrentIndent()
	{
		return currentIndent;
	}
	
	public final void incrementCurrentIndent()
	{
		currentIndent++;
	}
	
	public final void decrementCurrentIndent()
	{
		currentIndent--;
	}
}
