/*
 * Gives enumeration widgets the same optional width and height pair as MdwAtomicWidgetSizable, so
 * one widget can carry both a specific nomenclature and a size. Both start null.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.base.Size;

@EBXInternalAPI
public abstract class MdwAtomicWithEnumerationSizable extends MdwAtomicWithEnumeration
{
	private Size width = null;
	private Size height = null;

	protected MdwAtomicWithEnumerationSizable(Path aPrefixedNodePath)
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
