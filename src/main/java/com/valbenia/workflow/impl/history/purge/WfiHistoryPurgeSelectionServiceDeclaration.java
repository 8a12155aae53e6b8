/*
 * Declares the history purge service for table views. It sets the service key, makes one new
 * service per call, and limits activation to the process table of the history dataspace with at
 * least one selected row. It also gives the service a label, a description and a confirmation
 * prompt that the user sees before launch.
 */
package com.valbenia.workflow.impl.history.purge;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.impl.history.WfiHPaths;

public final class WfiHistoryPurgeSelectionServiceDeclaration implements UserServiceDeclaration.OnTableView {

	/**
	 * The key string is the service class's simple name, so renaming that class changes the key.
	 */
	private static final ServiceKey SERVICE_KEY = ServiceKey
			.parse(WfiHistoryPurgeSelectionService.class.getSimpleName());

	@Override
	public ServiceKey getServiceKey() {
		return SERVICE_KEY;
	}

	@Override
	public UserService<TableViewEntitySelection> createUserService() {
		// A new instance is needed each time because the service keeps the results of its run in
		// instance fields.
		return new WfiHistoryPurgeSelectionService();
	}

	@Override
	public void defineActivation(ActivationContextOnTableView aContext) {
		// Only the history dataspace matches; the NONE children policy leaves its child dataspaces
		// out.
		aContext.includeDataspacesMatching(WorkflowHistoryHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
		// Default dataspace exclusions are ignored, so they do not filter out the match made
		// above.
		aContext.setIgnoreDataspacesDefaultExcludes(true);
		aContext.includeSchemaNodesMatching(WfiHPaths._Process.getPathInSchema());
		// The service cannot start with an empty selection, so the purge always receives at least
		// one row.
		aContext.forbidEmptyRecordSelection();
	}

	@Override
	public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
		aContext.setLabel(WorkflowMessages.get_Workflow_Services_HistoryPurge_Title());
		aContext.setDescription(WorkflowMessages.get_Workflow_Services_HistoryPurge_Description());
		// A confirmation is asked for before launch because the deletion runs as soon as the
		// service first displays.
		aContext.setConfirmationMessageBeforeLaunch(WorkflowMessages.get_Workflow_Services_HistoryPurge_Confirmation());
	}

	@Override
	public void declareWebComponent(WebComponentDeclarationContext aContext) {
	}
}
