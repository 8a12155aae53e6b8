/*
 * Declares a dataset-level user service that resets all validation reports. It is offered only on
 * datasets matching the PVR administration home dataset and asks the user for confirmation before
 * it launches, using the global reset label and question.
 */
package com.daldador.adaptation.validation.ui;

import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

public final class UsdResetAllValidationReportsDeclaration implements UserServiceDeclaration.OnDataset {

	@Override
	public ServiceKey getServiceKey() {
		return UsdResetAllValidationReports.SERVICE_KEY;
	}

	@Override
	public UserService<DatasetEntitySelection> createUserService() {
		// Each call creates a new service instance, so no instance is reused across launches.
		return new UsdResetAllValidationReports();
	}

	@Override
	public void defineActivation(final ActivationContextOnDataset aContext) {
		// The NONE children policy limits activation to the matching dataset itself and excludes
		// its children. Ignoring the default excludes lets the service appear in dataspaces that
		// those excludes would otherwise filter out.
		aContext.includeDatasetsMatching(PvrAdministrationHomeSpec.DATASET, DatasetSet.DatasetChildrenPolicy.NONE);
		aContext.setIgnoreDataspacesDefaultExcludes(true);
	}

	@Override
	public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
		aContext.setLabel(UiMessages.get_Validation_Common_Action_ResetReport_Global_Label());
		aContext.setConfirmationMessageBeforeLaunch(UiMessages.get_Validation_Common_Action_ResetReport_Confirm_Question_Global());
	}

	@Override
	public void declareWebComponent(final WebComponentDeclarationContext aContext) { }

}
