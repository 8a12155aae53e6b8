package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;

/**
 * Extends EntityFormLayout with empty body and creation form definitions.
 */
@EBXReflection
public final class TypeFormLayout extends EntityFormLayout
{
	/**
	 * Left empty so this layout defines no body content of its own.
	 */
	@Override
	public void definedBody_core(final UIFormBody aBody, final UIFormContext aContext)
	{
		// Do nothing.
	}

	/**
	 * Left empty, so no creation form is shown.
	 */
	@Override
	protected void displayFormForCreation(final UIFormBody aBody, final UIFormContext aContext)
	{
		// Do nothing.
	}

}
