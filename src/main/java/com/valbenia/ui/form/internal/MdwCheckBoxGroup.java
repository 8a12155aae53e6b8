/*
 * Check-box group widget that adds an optional column count and a select-all switch to the per-key
 * specificities of its base class. buildComponent produces a UICheckBoxGroup_Internal, and
 * getFactory a UICheckBoxGroupFactory.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UICheckBoxGroup_Internal;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwCheckBoxGroup extends MdwAtomicWithEnumerationWithSpecificities implements UICheckBoxGroup
{
	/**
	 * Null means no column count was set; otherwise the count is at least 1.
	 */
	private Integer columnsNumber = null;
	private boolean isSelectAllDisabled = false;

	private MdwCheckBoxGroup(Path   aPrefixedNodePath)
	{
		super(aPrefixedNodePath);
	}

	public static MdwCheckBoxGroup newInstance(Path   aPrefixedNodePath)
	{
		return new MdwCheckBoxGroup(aPrefixedNodePath);
	}

	@Override
	protected UIComponentChangingValue buildComponent(ValidationContext lValidationContext)
	{
		return new UICheckBoxGroup_Internal(lValidationContext,this);
	}

	@Override
	public final Integer getColumnsNumber()
	{
		return columnsNumber;
	}

	@Override
	public final void setColumnsNumber(int numberOfColumns)
	{
		// The int overload boxes the value and goes through the checked setter, so 0 or a negative
		// number throws.
		setColumnsNumber(Integer.valueOf(numberOfColumns));
	}

	@Override
	public final void setColumnsNumber(Integer numberOfColumns)
	{
		// For example, 3 is stored, null clears the count, and 0 throws IllegalArgumentException
		// while keeping the previous value.
		if(numberOfColumns!=null && numberOfColumns.intValue()<1)
		{
			throw new IllegalArgumentException("The columnsNumber must be null or greater than 0.");
		}
		this.columnsNumber = numberOfColumns;
	}

	public void setSelectAllDisabled(boolean disabled)
	{
		this.isSelectAllDisabled = disabled;
	}

	public boolean isSelectAllDisabled()
	{
		return this.isSelectAllDisabled ;
	}

	@Override
	public boolean isWidgetReplacingListComponent() {
		//See MdwWidget.isWidgetReplacingListComponent
		return true ;
	}
	@Override
	protected final UIWidgetFactory<MdwCheckBoxGroup> getFactory()
	{
		return new UICheckBoxGroupFactory();
	}

}
