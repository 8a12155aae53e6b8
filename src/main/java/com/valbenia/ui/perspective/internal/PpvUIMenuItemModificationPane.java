/*
 * Form pane for editing an existing menu item: it skips initialization and the root HTML id, shows
 * the id as a plain form row, and shows the type read-only.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIWidget;

final class PpvUIMenuItemModificationPane extends PpvUIMenuItemPane {

	@Override
	protected void init(UIFormPaneWriter aWriter, UIFormContext aContext) {
		// do nothing
	}

	@Override
	protected String getRootHtmlId(UIFormPaneWriter aWriter,
			UIFormContext aContext) {
		// No root id is supplied; writeId and writeType here ignore the rootHtmlId they receive.
		return null;
	}

	@Override
	protected void writeId(UIFormPaneWriter aWriter, UIFormContext aContext,
			String rootHtmlId) {
		aWriter.addFormRow( PpvPathMenuItem._Id);
	}
	
	@Override
	protected void writeType(UIFormPaneWriter aWriter, UIFormContext aContext, boolean isGroupOrAction, String rootHtmlId) {
		// cannot change
		 UIWidget typeWidget = aWriter.newBestMatching( PpvPathMenuItem._Type);
		 // The type widget is still added to the form, but with its editor disabled.
		 typeWidget.setEditorDisabled(true);
		 aWriter.addFormRow( typeWidget);
	}
	
}
