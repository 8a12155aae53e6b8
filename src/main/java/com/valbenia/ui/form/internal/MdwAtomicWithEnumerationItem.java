/*
 * Atomic enumeration widget for one item, holding the item's index (0 by default) and whether its
 * label is enabled (off by default).
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIAtomicWithEnumerationItem;

@EBXInternalAPI
public abstract class MdwAtomicWithEnumerationItem extends MdwAtomicWithEnumeration implements UIAtomicWithEnumerationItem
{
	/**
	 * The index is stored as given, with no range check against the enumeration.
	 */
	private int index=0;
	private boolean isLabelEnabled=false;

	protected MdwAtomicWithEnumerationItem(Path aPrefixedAbsolutePath)
	{
		super(aPrefixedAbsolutePath);
	}

	@Override
	public final int getIndex()
	{
		return this.index;
	}
	
	@Override
	public final boolean isLabelEnabled()
	{
		return this.isLabelEnabled;
	}

	@Override
	public final void setIndex(int index)
	{
		this.index=index;
	}
	
	@Override
	public final void setLabelEnabled(boolean isEnabled)
	{
		this.isLabelEnabled=isEnabled;
	}

}
