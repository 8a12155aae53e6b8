/*
 * Renders a list of execution reports as read-only text, each entry a bracketed timestamp above
 * its information, with both values formatted by their schema nodes for the response's locale.
 */
package com.valbenia.scheduler.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class UIExecutionReport extends UIBeanEditor {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void addForDisplay(UIResponseContext aResponse) {
		aResponse.addUIBestMatchingDisplay(Path.SELF, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForEdit(UIResponseContext aResponse) {
		// Editing shows the same read-only display, so the report cannot be changed through this
		// editor.
		addForDisplay(aResponse);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForDisplayInTable(UIResponseContext aResponse) {
		// Table cells keep the inherited rendering.
		super.addForDisplayInTable(aResponse);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addList(UIResponseContext aResponse) {
		@SuppressWarnings("unchecked")
		final List<ExecutionReport> report = (List<ExecutionReport>) aResponse.getValue();
		// A null list writes nothing.
		if (report == null) {
			return;
		}
		// Nodes are resolved once, outside the loop, and reused for every entry.
		final SchemaNode timeStampNode = aResponse.getNode(ExecutionReport._timeStampKey.toSelfPath());
		final SchemaNode informationNode = aResponse.getNode(ExecutionReport._informationKey.toSelfPath());
		for (final Iterator<ExecutionReport> iterator = report.iterator(); iterator.hasNext();) {
			final ExecutionReport aReport = iterator.next();
			aResponse.add("[");
			aResponse.add(timeStampNode.displayOccurrence(aReport.getTimeStamp(), false, aResponse.getValueContext(),
					aResponse.getLocale()));
			aResponse.add("]");
			aResponse.add("<br/>");
			aResponse.add(informationNode.displayOccurrence(aReport.getInformation(), false, aResponse.getValueContext(),
					aResponse.getLocale()));
			// Two line breaks go between entries and none after the last; two reports give
			// [t1]<br/>i1<br/><br/>[t2]<br/>i2.
			if (iterator.hasNext()) {
				aResponse.add("<br/>").add("<br/>");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForNull(UIResponseContext aResponse) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForNullInTable(UIResponseContext aResponse) {}
}
