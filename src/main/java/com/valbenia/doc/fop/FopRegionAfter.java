/*
 * Models an fo:region-after, the end-of-page (footer) area of a page layout, configured through
 * string attributes: extent for its size, and a margin shorthand plus four per-side margins.
 * Getters, removers and setters all map directly onto attributes of the same names, and values are
 * passed through as given, so units like "1cm" must be part of the string. It also inherits the
 * generic child management of the other node classes.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopRegionAfter
extends FopFertileNode
{
	public FopRegionAfter()
	{
		super("fo:region-after");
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
	
	public String getExtent()
	{
		return getAttribute("extent");
	}
	
	public boolean removeExtent()
	{
		return removeAttribute("extent");
	}
	
	/**
	 * In XSL-FO the body region does not make room for this area by itself; region-body needs a
	 * margin-bottom at least this extent, for example extent "1cm" with margin-bottom "1cm", or
	 * footer and body overlap.
	 */
	public final FopFertileNode setExtent(final String value)
	{
		setAttribute("extent", value);
		return this;
	}
	
	public String getMargin()
	{
		return getAttribute("margin");
	}
	
	public String getMarginBottom()
	{
		return getAttribute("margin-bottom");
	}
	
	public String getMarginLeft()
	{
		return getAttribute("margin-left");
	}
	
	public String getMarginRight()
	{
		return getAttribute("margin-right");
	}
	
	public String getMarginTop()
	{
		return getAttribute("margin-top");
	}
	
	/**
	 * Removes only the shorthand key; any margin-top, margin-bottom, margin-left or margin-right
	 * set separately stays.
	 */
	public boolean removeMargin()
	{
		return removeAttribute("margin");
	}
	
	public boolean removeMarginBottom()
	{
		return removeAttribute("margin-bottom");
	}
	
	public boolean removeMarginLeft()
	{
		return removeAttribute("margin-left");
	}
	
	public boolean removeMarginRight()
	{
		return removeAttribute("margin-right");
	}
	
	public boolean removeMarginTop()
	{
		return removeAttribute("margin-top");
	}
	
	/**
	 * The shorthand and per-side values are stored under separate keys, so setting both writes
	 * both attributes and leaves it to the formatter which one wins.
	 */
	public FopFertileNode setMargin(final String value)
	{
		setAttribute("margin", value);
		return this;
	}
	
	public FopFertileNode setMarginBottom(final String value)
	{
		setAttribute("margin-bottom", value);
		return this;
	}
	
	public FopFertileNode setMarginLeft(final String value)
	{
		setAttribute("margin-left", value);
		return this;
	}
	
	public FopFertileNode setMarginRight(final String value)
	{
		setAttribute("margin-right", value);
		return this;
	}
	
	public FopFertileNode setMarginTop(final String value)
	{
		setAttribute("margin-top", value);
		return this;
	}
}
