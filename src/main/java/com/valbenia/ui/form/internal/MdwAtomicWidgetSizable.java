/*
 * Adds an optional width and height to an atomic widget; both start null, and the setters store
 * any value, null included.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.schema.Path;
import com.valbenia.ui.base.Size;

public abstract class MdwAtomicWidgetSizable extends MdwAtomicWidget
{
	private Size width = null;
	private Size height = null;

	protected MdwAtomicWidgetSizable(Path aPrefixedNodePath)
	{
		super(aPrefixedNodePath);
	}

	public final Size getHeight()
	{
		return height;
	}
	
	public final Size getWidth()
	{
		return width;
	}

	public final void setHeight(Size height)
	{
		this.height = height;
	}

	public final void setWidth(Size width)
	{
		this.width = width;
	}
	
}
