/*
 * Renders the label of a record that stores a table view definition. It looks the definition up
 * through a TableViewFactory built on the record's repository, shows the view label when there is
 * one, and otherwise falls back to the plain record label.
 */
package com.valbenia.service.preferences.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererContextBridge;

@EBXReflection
public final class CustomViewLabelRenderer implements UILabelRenderer
{
	@Override
	public void displayLabel(UILabelRendererContext context)
	{
		// The cast requires the context's display policy to be a DisplayPolicyImpl; any other
		// implementation throws ClassCastException here.
		final DisplayPolicyImpl displayPolicy = (DisplayPolicyImpl)UILabelRendererContextBridge.getDisplayPolicy(context);
		final Adaptation currentRecord = context.getOccurrence();
		final Repository repository = currentRecord.getHome().getRepository();
		final TableViewFactory tableViewFactory = new TableViewFactory(repository);
		final PersistedTableViewDefinition aCustomView = tableViewFactory.findTableViewDefinition(currentRecord);
		// The ordinary record label is used both when no view definition matches and, at the end,
		// when the view label is empty, so some label is always written.
		if(aCustomView == null)
		{
			context.addSafeInnerHTML(displayPolicy.getRecordLabel(currentRecord, false));
			return;
		}
		final String viewLabel = displayPolicy.getViewLabel(currentRecord, aCustomView);
		if(StringUtils.isEmpty(viewLabel) == false)
		{
			context.addSafeInnerHTML(viewLabel);
			return;
		}
		context.addSafeInnerHTML(displayPolicy.getRecordLabel(currentRecord, false));
	}
}
