/*
 * Gives the reset services shared state and display. A subclass adds datasets to skippedDatasets
 * while resetting, then calls logWarningForExcludedDatasets, which reports them all in one warning
 * and empties the set. writePaneHomeResetOnProgress renders a fixed pane showing the started
 * message.
 */
package com.daldador.adaptation.validation.ui;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.userservice.UserServiceRawPaneContext;
import com.valbenia.userservice.UserServiceRawPaneWriter;

import java.util.HashSet;
import java.util.Set;

/**
 * Common base of the user services that reset validation reports: collects the datasets skipped because of
 * severe errors and displays the progress pane.
 *
 */
abstract class UsdResetValidationReports {
	/**
	 * Each service object has its own set, and the set is not synchronized. In the
	 * selected-records service, both the adds and the log call run inside the same reset task.
	 */
	protected final Set<DstDataset> skippedDatasets = new HashSet<>();
	/**
	 * Indents each dataset line under the warning's heading.
	 */
	private static final String PREFIX = "**               ";

	protected final void logWarningForExcludedDatasets() {
		// Nothing is logged when no dataset was skipped.
		if(skippedDatasets.isEmpty()) {
			return;
		}
		final StringBuilder sb = new StringBuilder("The validation reports of the following datasets cannot not be reset because they have severe errors: \n");
		for(DstDataset dst : skippedDatasets) {
			sb.append(PREFIX);
			sb.append(dst.getReference().getStringName());
			sb.append(" located in dataspace ");
			sb.append(dst.getDataspace().getKey().format());
			sb.append("\n");
		}
		VM.log.validationWarn(sb.toString());
		// Clearing after logging keeps a later run on the same instance from repeating earlier
		// datasets.
		skippedDatasets.clear();
	}

	protected final void writePaneHomeResetOnProgress(final UserServiceRawPaneContext aContext,
			final UserServiceRawPaneWriter aWriter) {
		displayResetValidationReportProcessing(aContext, aWriter);
	}

	private void displayResetValidationReportProcessing(
			final UserServiceRawPaneContext aContext,
			final UserServiceRawPaneWriter aWriter) {
		aWriter.add("<div ");
		aWriter.addSafeAttribute("style", "width:100%; height:100px; margin:25px;");
		aWriter.add(">");
		aWriter.add("<br>");
		aWriter.add(UiMessages.get_Validation_Common_Action_ResetReport_Started_Label());
		aWriter.add("</div>");
	}


}
