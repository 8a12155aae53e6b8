/*
 * Inherited-value editor for list properties. The whole list is rendered through the parent's edit
 * or display output according to the rendering mode. Validation is skipped for the whole-list
 * context, so only indexed items are validated, and an item is set to null when its inherited flag
 * is true.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
abstract class AbstractUIBeanHandlingInheritedValueOnList extends AbstractUIBeanHandlingInheritedValueOnNonNullableValue
	{

	/**
	 * A path whose last step is not indexed designates the list as a whole.
	 */
	protected final boolean isListContext(final UIContext aContext)
		{
		// The whole list, not one of its indexed items
		return !aContext.getPathInAdaptation().getLastStep().isIndexed();
		}

	@Override
	public final void addList(final UIResponseContext aResponse)
		{
		if(aResponse.getRenderingMode().isEdit())
			{
			super.addForEdit(aResponse);
			}
		else
			{
			super.addForDisplay(aResponse);
			}
		}

	@Override
	public void validateInput(final UIRequestContext aRequest)
		{
		if(isListContext(aRequest))
			{
			return;
			}

		final String inheritedMode = aRequest.getOptionalRequestParameterValue(this.getInheritedModeFlagHiddenId(aRequest));
		final Boolean isInherited = Boolean.valueOf(inheritedMode);
		if(isInherited)
			{
			aRequest.getValueContext().setNewValue(null);
			return;
			}
		super.validateInput(aRequest);
		}

	}
