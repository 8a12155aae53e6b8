/*
 * Builds an fo:list-item-label whose content is a block wrapping an inline that holds the label
 * text, so the tree is label, then block, then inline, then text. The label's indent is tied to
 * the enclosing list block through end-indent, and the block gets a small top margin unless the
 * caller asks to drop it.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopListItemLabel
extends FopFertileNode
{
	public FopListItemLabel(String label)
	{
		this(label,false);
	}

	public FopListItemLabel(String label,boolean removeMargin)
	{
		super("fo:list-item-label");
		
		// provide the margin and indent parameters:
		setAttribute("margin-left", "0.5em");
		// label-end() is an XSL-FO function that ends the label box from the list block's
		// provisional-distance-between-starts, which FopListBlock sets to 1em.
		setAttribute("end-indent", "label-end()");
		
		FopBlock labelBlock = new FopBlock();
		if(! removeMargin )
		{
			// The shorthand lists top, right, bottom, left, so only the top gets 5px.
			labelBlock.setMargin("5px 0 0 0");
		}
		
		FopInline inlineTag = new FopInline();
		inlineTag.appendText(label);

		// Add bullets:
		labelBlock.appendChild(inlineTag);
		appendChild(labelBlock);
	}
	
	@Override
	public final FopFertileNode appendChild(FopNode child)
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
	public FopFertileNode appendChild(List<FopNode> children)
	{
		if (children != null)
		for (FopNode child : children) {
			this.appendChild(child);
		}
		return this;
	}

	@Override
	public FopFertileNode appendChild(FopNode[] children)
	{
		for (int i=0; i<children.length; i++) {
			this.appendChild(children[i]);
		}
		return this;
	}

	@Override
	public FopFertileNode appendText(String text)
	{
		this.appendChild(new FopText(text));
		return this;
	}

	@Override
	public FopFertileNode removeChild(FopNode child)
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
	
}
