package com.daldador.adaptation.validation.ui;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceRawPane;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

/**
 * User service that resets, in a background thread, the validation reports of all the root datasets of the repository.
 *
 */
final class UsdResetAllValidationReports extends UsdResetValidationReports implements UserService<DatasetEntitySelection> {
	static final ServiceKey SERVICE_KEY = ServiceKey.forName("resetAllValidationReportsl");

	/**
	 * The reset starts as soon as the object context is set up, before any display, in a
	 * background thread that walks from the reference branch.
	 */
	@Override
	public void setupObjectContext(final UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
			final UserServiceObjectContextBuilder aBuilder) {
		final Repository repository = aContext.getRepository();
		ValidationResetThread.startResetThread(r -> {
			final AdaptationHome referenceBranch = r.getReferenceBranch();
			resetValidationReportsRecursively(referenceBranch);
			// Logged once after the whole traversal, so a single warning lists every skipped
			// dataset.
			logWarningForExcludedDatasets();
		}, repository);
	}

	@Override
	public void setupDisplay(final UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
			final UserServiceDisplayConfigurator aConfigurator) {
		aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
		aConfigurator.setContent((UserServiceRawPane)this::writePaneHomeResetOnProgress);
	}

	@Override
	public void validate(final UserServiceValidateContext<DatasetEntitySelection> aContext) { }

	@Override
	public UserServiceEventOutcome processEventOutcome(
			final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
			final UserServiceEventOutcome anEventOutcome) {
		return anEventOutcome;
	}

	/**
	 * Depth-first walk: version children, then branch children. A dataspace used by validation is
	 * skipped together with its whole subtree.
	 */
	private void resetValidationReportsRecursively(final AdaptationHome home) {
		final DspDataspace dspDataspace = (DspDataspace)home;
		if(dspDataspace.isUsedByValidation()) {
			return;
		}

		// Datasets of an initial version are not reset, but that version's children are still
		// visited.
		if(!dspDataspace.isInitialVersion()) {
			// An exception stops the remaining datasets of this dataspace only. The walk still
			// continues into its children.
			try {
				for(final DstDataset dst : dspDataspace._findAllRootDatasets()) {
					// Datasets with severe errors are recorded for the final warning instead of
					// being reset.
					if(dst.hasSevereError()) {
						skippedDatasets.add(dst);
						continue;
					}
					dst.getAdaptation().resetValidationReport(true);
				}
			} catch (final RuntimeException ex) {
				VM.log.validationError("An exception occurred during the reset of the validation reports of the dataspace [" + dspDataspace.getKey().format() + "]", ex);
			}
		}
		dspDataspace.getVersionChildren().forEach(this::resetValidationReportsRecursively);
		dspDataspace.getBranchChildren().forEach(this::resetValidationReportsRecursively);
	}
}
