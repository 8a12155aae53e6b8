/*
 * Builds the label of an event history row as "workflow label - event type - operation type",
 * falling back to the row's formatted primary key when the workflow label cannot be found.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

/** The renderer for the Event table records. */
@EBXReflection
public final class WfiEventLabelRenderer implements UILabelRenderer {

	@Override
	public void displayLabel(UILabelRendererContext context) {
		Adaptation record = context.getOccurrence();
		String workflowTableRefValue = record.getString(WfiHPaths._Event._Process);
		// The fallback is reached when the process reference is null or when the history manager
		// returns no label for it.
		if (workflowTableRefValue != null) {
			Repository repository = record.getHome().getRepository();
			// The label is looked up through the history manager from the referenced process, in
			// the user's locale.
			String workflowLabel = WfiHistoryManager.getLabel(repository, workflowTableRefValue, context.getLocale());
			if (workflowLabel != null) {
				context.addSafeInnerHTML(workflowLabel);
				context.addSafeInnerHTML(" - ");
				context.addSafeInnerHTML(context.displayOccurrenceValue(WfiHPaths._Event._EventType, true));
				context.addSafeInnerHTML(" - ");
				context.addSafeInnerHTML(context.displayOccurrenceValue(WfiHPaths._Event._OperationType, true));
				return;
			}
		}
		// The fallback uses the formatted primary key, so every row gets some label.
		context.addSafeInnerHTML(record.getOccurrencePrimaryKey().format());
	}

}
