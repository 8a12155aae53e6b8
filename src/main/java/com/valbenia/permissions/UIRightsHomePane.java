/*
 * Base for home panes: writePane writes nothing, and the isUsedAsFormTabPane flag, true by
 * default, is set false by forms that show the pane alone as the body.
 */
package com.valbenia.permissions;

import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

class UIRightsHomePane implements UIFormPane
{
	protected boolean isUsedAsFormTabPane = true ;

	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
	}

	public boolean isUsedAsFormTabPane()
	{
		return this.isUsedAsFormTabPane;
	}

	public final void setUsedAsFormTabPane(boolean isUsedAsFormTabPane)
	{
		this.isUsedAsFormTabPane = isUsedAsFormTabPane;
	}

}
