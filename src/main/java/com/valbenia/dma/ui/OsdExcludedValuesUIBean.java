/*
 * Renders an excluded-values list property, choosing the widget path by context: in a list context
 * the node itself is bound, and otherwise the excluded-value child step is appended to the node's
 * path. addForEdit always uses the child path; the read-only view disables a best-matching widget.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class OsdExcludedValuesUIBean extends AbstractUIBeanHandlingInheritedValueOnList
{

	@Override
	public final void addForEdit(UIResponseContext aResponse)
	{
		// Edit mode always binds the excluded-value child, with no list-context check.
		aResponse.addWidget(Path.SELF.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues_ExcludedValue.getLastStep()));
	}

	@Override
	protected void displayReadOnlyValue(UIResponseContext aResponse)
	{
		UIWidget widget;
		// In a list context the node is used as it is; otherwise the excluded-value step is
		// appended to reach the element.
		if (this.isListContext(aResponse))
		{
			widget = aResponse.newBestMatching(Path.SELF);
		}
		else
		{
			widget = aResponse.newBestMatching(Path.SELF.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues_ExcludedValue.getLastStep()));
		}
		// Disabled so the read-only view cannot change the value.
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	protected void displayValueEditor(UIResponseContext aResponse)
	{
		if (this.isListContext(aResponse))
		{
			aResponse.addWidget(Path.SELF);
			return;
		}
		aResponse.addWidget(Path.SELF.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues_ExcludedValue.getLastStep()));
	}
}
