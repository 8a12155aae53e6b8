/*
 * Models an fo:inline element: a node that collects child nodes and text and carries font and
 * color settings as attributes. Every append path ends in appendChild(FopNode), which sets the
 * child's parent to this node before adding it, and every mutator returns this so calls can be
 * chained.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopInline
extends FopFertileNode
{
	public FopInline()
	{
		super("fo:inline");
	}

	@Override
	public final FopFertileNode appendChild(final FopNode child)
	{
		// The check compares references, so only appending this very node is refused; it throws an
		// Error, which catch (Exception) blocks do not catch.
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
		// A null list is ignored; each element goes through the single-node overload so it gets
		// the same self check and parent link.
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
	public final FopFertileNode appendText(final String text)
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

	public final FopFertileNode setColor(final String color) {
		setAttribute("color",color);
		return this;
	}

	public final FopFertileNode setFontWeight(final String value) {
		setAttribute("font-weight",value);
		return this;
	}

	public final FopFertileNode setFontStyle(final String value) {
		setAttribute("font-style",value);
		return this;
	}

	public final FopFertileNode setFontSize(final String value) {
		setAttribute("font-size",value);
		return this;
	}

	public final FopFertileNode setFontFamily(final String value) {
		setAttribute("font-family",value);
		return this;
	}

	/**
	 * setBold and the other shortcuts return FopFertileNode, so chaining a second FopInline-only
	 * setter, as in setBold().setItalic(), needs a cast.
	 */
	public final FopFertileNode setBold() {
		this.setFontWeight("bold");
		return this;
	}

	public final FopFertileNode setNonBold() {
		this.setFontWeight("normal");
		return this;
	}

	public final FopFertileNode setItalic() {
		this.setFontStyle("italic");
		return this;
	}
}
