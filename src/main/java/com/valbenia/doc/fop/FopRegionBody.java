/*
 * Models an fo:region-body, the main content area of a page, with string attributes for
 * master-name, page width and height, a margin shorthand and four per-side margins. Each property
 * has a getter, remover and setter keyed by the same attribute name, and values are stored as
 * given, so units belong in the string. The child-management methods are the same as in the other
 * node classes.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopRegionBody
extends FopFertileNode
{
	public FopRegionBody()
	{
		super("fo:region-body");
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
		// A null list is skipped, while each element is routed through the single-node overload
		// for the self check and parent link.
		if (children != null)
		for (final FopNode child : children) {
			this.appendChild(child);
		}
		return this;
	}

	@Override
	public FopFertileNode appendChild(final FopNode[] children) {
		// A null array fails at children.length with a NullPointerException.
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
	
	public String getMasterName()
	{
		return getAttribute("master-name");
	}
	
	public boolean removeMasterName()
	{
		return removeAttribute("master-name");
	}
	
	public FopFertileNode setMasterName(final String value)
	{
		setAttribute("master-name", value);
		return this;
	}
	
	public String getMargin()
	{
		return getAttribute("margin");
	}
	
	/**
	 * Removes only the shorthand key; the per-side margin attributes are separate keys and stay
	 * set.
	 */
	public boolean removeMargin()
	{
		return removeAttribute("margin");
	}
	
	public FopFertileNode setMargin(final String value)
	{
		setAttribute("margin", value);
		return this;
	}
	
	public String getPageWidth()
	{
		return getAttribute("page-width");
	}
	
	public boolean removePageWidth()
	{
		return removeAttribute("page-width");
	}
	
	public FopFertileNode setPageWidth(final String value)
	{
		setAttribute("page-width", value);
		return this;
	}
	
	public String getPageHeight()
	{
		return getAttribute("page-height");
	}
	
	public boolean removePageHeight()
	{
		return removeAttribute("page-height");
	}
	
	public FopFertileNode setPageHeight(final String value)
	{
		setAttribute("page-height", value);
		return this;
	}
	
	public String getMarginTop()
	{
		return getAttribute("margin-top");
	}
	
	public boolean removeMarginTop()
	{
		return removeAttribute("margin-top");
	}
	
	/**
	 * margin-top is what keeps body text clear of a region-before: it should be at least that
	 * region's extent, for example "2cm" for a 2cm header.
	 */
	public final FopFertileNode setMarginTop(final String value)
	{
		setAttribute("margin-top", value);
		return this;
	}
	
	/**
	 * Likewise, margin-bottom should cover a region-after's extent so that footer and body do not
	 * overlap.
	 */
	public final FopFertileNode setMarginBottom(final String value)
	{
		setAttribute("margin-bottom", value);
		return this;
	}
	
	public String getMarginBottom()
	{
		return getAttribute("margin-bottom");
	}
	
	public boolean removeMarginBottom()
	{
		return removeAttribute("margin-bottom");
	}
	
	public FopFertileNode setMarginLeft(final String value)
	{
		setAttribute("margin-left", value);
		return this;
	}
	
	public String getMarginLeft()
	{
		return getAttribute("margin-left");
	}
	
	public boolean removeMarginLeft()
	{
		return removeAttribute("margin-left");
	}
	
	public FopFertileNode setMarginRight(final String value)
	{
		setAttribute("margin-right", value);
		return this;
	}
	
	public String getMarginRight()
	{
		return getAttribute("margin-right");
	}
	
	public boolean removeMarginRight()
	{
		return removeAttribute("margin-right");
	}
}
