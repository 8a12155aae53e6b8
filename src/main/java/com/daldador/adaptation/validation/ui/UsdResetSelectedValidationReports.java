/*
 * Implements the table-view service that resets validation reports for the selected records of the
 * functional validation links table. On first display it checks that the selection is not empty,
 * then gives a background thread a task. The task walks each selected record, resolves the
 * dataspace and dataset the record names, and resets that dataset's report. Datasets with severe
 * errors are skipped and logged afterwards. The pane shows only a progress message, and events
 * pass through unchanged.
 */
package com.daldador.adaptation.validation.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForRepositoryMetadata_Paths;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceRawPane;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

import java.util.function.Consumer;

final class UsdResetSelectedValidationReports extends UsdResetValidationReports implements UserService<TableViewEntitySelection> {
	/**
	 * Record fields holding the functional dataspace key string and the functional dataset's
	 * persistent name.
	 */
	private static final Path functionalDataspace = PvrSchemaBuilderForRepositoryMetadata_Paths._Root_FunctionalValidationLinks._FunctionalDataspace;
	private static final Path functionalDataset = PvrSchemaBuilderForRepositoryMetadata_Paths._Root_FunctionalValidationLinks._FunctionalDataset;
	static final ServiceKey SERVICE_KEY = ServiceKey.forName("resetSelectedValidationReports");

	@Override
	public void validate(UserServiceValidateContext<TableViewEntitySelection> context) { }

	@Override
	public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
			final UserServiceObjectContextBuilder aBuilder) {
		// Only the initial display starts a reset, so later redisplays of the service do not
		// launch another thread.
		if(!aContext.isInitialDisplay()) {
			return;
		}

		final Request selectedRecords = aContext.getEntitySelection().getSelectedRecords();
		final Repository repository = aContext.getRepository();
		// A cloned request is executed only to test for an empty selection. The try closes that
		// result, while the thread iterates the original request separately.
		try(final RequestResult result = RequestBridge.cloneRequest(selectedRecords).execute()) {
			if(result.isEmpty()) {
				return;
			}
			// Every selected record is processed before the skipped datasets are logged, so one
			// warning lists all datasets skipped in this run.
			ValidationResetThread.startResetThread(r -> {
				RequestBridge.forEach(selectedRecords, new ResetValidationConsumer(repository));
				logWarningForExcludedDatasets();
			}, repository);
		}
	}

	@Override
	public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
			UserServiceDisplayConfigurator aConfigurator) {
		aConfigurator.setContent((UserServiceRawPane)this::writePaneHomeResetOnProgress);
	}

	@Override
	public UserServiceEventOutcome processEventOutcome(
			final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext,
			final UserServiceEventOutcome anEventOutcome) {
		return anEventOutcome;
	}

	/**
	 * Resolves one link record to its dataset and resets that dataset's report. A missing
	 * dataspace or dataset skips the record without any log.
	 */
	private final class ResetValidationConsumer implements Consumer<Adaptation> {
		private final Repository repository;

		ResetValidationConsumer(final Repository repository) {
			this.repository = repository;
		}

		@Override
		public void accept(final Adaptation aRecord) {
			final String dspKey = (String)aRecord.get(functionalDataspace);
			final HomeKey homeKey = HomeKey.parse(dspKey);
			final DspDataspace functionalDsp = (DspDataspace)repository.lookupHome(homeKey);
			if(null == functionalDsp) {
				return;
			}

			final String dstRef = (String)aRecord.get(functionalDataset);
			DstDataset dataset = functionalDsp.lookupDataset(AdaptationReference.forPersistentName(dstRef));
			if(dataset == null) {
				return;
			}
			// Datasets with severe errors are added to the inherited skippedDatasets set instead
			// of being reset.
			if(dataset.hasSevereError()) {
				skippedDatasets.add(dataset);
				return;
			}
			// A failure on one dataset is logged and swallowed, so the remaining records are still
			// processed.
			try {
				dataset.getAdaptation().resetValidationReport(false);
			} catch (final RuntimeException ex) {
				VM.log.validationError("An exception occurred during the reset of the validation report of the dataset [" +
						dataset.getReference() + " in datasapce [" + homeKey.format() + "]", ex);
			}
		}

	}
}
