/*
 * Check-box widget bound to one prefixed node path, created only through newInstance.
 * buildComponent turns it into a UICheckBox_Internal for the given validation context, and
 * getFactory supplies a UICheckBoxFactory.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UICheckBox_Internal;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UICheckBox;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwCheckBox extends MdwAtomicWithEnumerationItem implements UICheckBox
{
	/**
	 * Optional id, null unless setId is called.
	 */
	private String id=null;
	/**
	 * False by default, so the label stays on its default side unless this is set.
	 */
	private boolean labelAtLeft=false;
	
	private MdwCheckBox(Path   aPrefixedNodePath)
	{
		super(aPrefixedNodePath);
	}

	public static MdwCheckBox newInstance(Path   aPrefixedNodePath)
	{
		return new MdwCheckBox(aPrefixedNodePath);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public boolean isLabelAtLeft()
	{
		return labelAtLeft;
	}

	public void setLabelAtLeft(boolean labelAtLeft)
	{
		this.labelAtLeft=labelAtLeft;
	}

	@Override
	protected UIComponentChangingValue buildComponent(ValidationContext lValidationContext)
	{
		// Builds a new component on every call, passing this widget along with the context.
		return new UICheckBox_Internal(lValidationContext,this);
	}

	@Override
	protected final UIWidgetFactory<MdwCheckBox> getFactory()
	{
		return new UICheckBoxFactory();
	}

}
