/*
 * Builds the label of a step history row as "workflow - step" with the iteration added when
 * present. It falls back to the formatted primary key if the process reference, workflow label,
 * PNode or step label is missing.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

/** The renderer for the Step table records. */
@EBXReflection
public final class WfiStepLabelRenderer implements UILabelRenderer {
	public WfiStepLabelRenderer() {
		super();
	}

	@Override
	public void displayLabel(UILabelRendererContext aContext) {
		Adaptation record = aContext.getOccurrence();
		String workflowTableRefValue = record.getString(WfiHPaths._Step._Process);
		if (workflowTableRefValue != null) {
			Repository repository = record.getHome().getRepository();
			String workflowLabel = WfiHistoryManager.getLabel(repository, workflowTableRefValue, aContext.getLocale());
			if (workflowLabel != null) {
				// The PNode is read as an Integer and resolved to a step name through
				// WfiUIUtils.getPNodeLabel, the same call the PNode constraint enumeration makes.
				Integer pNode = (Integer) record.get(WfiHPaths._Step._PNode);
				if (pNode != null) {
					String stepLabel = WfiUIUtils.getPNodeLabel(record.getHome().getRepository(), pNode, workflowTableRefValue,
							aContext.getLocale());
					if (stepLabel != null) {
						aContext.addSafeInnerHTML(workflowLabel);
						aContext.addSafeInnerHTML(" - ");
						aContext.addSafeInnerHTML(stepLabel);
						// The iteration is optional; with it a label reads like "Approval - Review
						// - 2", and without it the label ends after the step name.
						Integer iteration = (Integer) record.get(WfiHPaths._Step._Iteration);
						if (iteration != null) {
							aContext.addSafeInnerHTML(" - ");
							aContext.addSafeInnerHTML(iteration.toString());
						}
						return;
					}
				}
			}
		}
		// This fallback is reached whenever any lookup above yields null.
		aContext.addSafeInnerHTML(record.getOccurrencePrimaryKey().format());
	}

}
