/*
 * Declares the table-view service that resets the validation reports of selected records. It is
 * active only on the functional validation links table of the repository metadata schema, shows in
 * dataspaces excluded by default, and cannot be launched without at least one selected record.
 */
package com.daldador.adaptation.validation.ui;

import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForRepositoryMetadata_Paths;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

public final class UsdResetSelectedValidationReportsDeclaration implements UserServiceDeclaration.OnTableView {
	@Override
	public ServiceKey getServiceKey() {
		return UsdResetSelectedValidationReports.SERVICE_KEY;
	}

	@Override
	public UserService<TableViewEntitySelection> createUserService() {
		return new UsdResetSelectedValidationReports();
	}

	@Override
	public void defineActivation(final ActivationContextOnTableView aContext) {
		aContext.includeSchemaNodesMatching(PvrSchemaBuilderForRepositoryMetadata_Paths._Root_FunctionalValidationLinks.getPathInSchema());
		aContext.setIgnoreDataspacesDefaultExcludes(true);
		aContext.forbidEmptyRecordSelection();
	}

	@Override
	public void defineProperties(final UserServicePropertiesDefinitionContext aContext) {
		// The partial label and confirmation question set it apart from the global reset service,
		// which uses the global variants.
		aContext.setLabel(UiMessages.get_Validation_Common_Action_ResetReport_Partial_Label());
		aContext.setConfirmationMessageBeforeLaunch(UiMessages.get_Validation_Common_Action_ResetReport_Confirm_Question_Partial());
	}

	@Override
	public void declareWebComponent(final WebComponentDeclarationContext aContext) { }
}
