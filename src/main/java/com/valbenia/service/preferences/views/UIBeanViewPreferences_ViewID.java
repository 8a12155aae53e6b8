/*
 * Chooses how the view identifier field is shown. Display and edit both defer to the best matching
 * component for the field itself, table cells reuse the display path, and an empty table cell
 * shows the default grid view message instead of nothing.
 */
package com.valbenia.service.preferences.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIBeanViewPreferences_ViewID extends UIBeanEditor
{
	@Override
	public final void addForDisplay(UIResponseContext aResponse)
	{
		aResponse.addUIBestMatchingDisplay(Path.SELF, null);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		aResponse.addUIBestMatchingEditor(Path.SELF, null);
	}

	@Override
	public void addForDisplayInTable(UIResponseContext aResponse)
	{
		this.addForDisplay(aResponse);
	}

	@Override
	public void addForNullInTable(UIResponseContext aResponse)
	{
		aResponse.add(UiMessages.get_UITableEditor_View_DefaultView_Grid());
	}
}
