/*
 * Registers the manage-recommended-perspectives service for table views: its key, how instances
 * are created, where it may be activated, and its label and group. Activation is limited to schema
 * nodes at the recommended-perspectives table path. A permission rule further enables the service
 * only when the selected table sits at that path inside the preferences dataset of the preferences
 * dataspace and the session has read-write access to the table node.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.service.preferences.PpvPreferencesHomeSpec;
import com.valbenia.ui.perspective.preferences.PpvPreferencesPaths;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

public final class PprManageServiceDeclaration implements UserServiceDeclaration.OnTableView {
	
	@Override
	public ServiceKey getServiceKey() {
		return ServiceKeyInternal.MANAGE_RECOMMENDED_PERSPECTIVES;
	}
	
	@Override
	public UserService<TableViewEntitySelection> createUserService() {
		// Each call returns a new service, because PprManageService keeps its page state in
		// fields.
		return new PprManageService();
	}
	
	@Override
	public void defineActivation(ActivationContextOnTableView aContext) {
		
		// Matching the schema node alone does not fix the dataset or dataspace; the permission
		// rule below checks those.
		aContext.includeSchemaNodesMatching(PpvPreferencesPaths._Root_RecommendedPerspectives.getPathInSchema());
		// Allow dataspaces/datasets to be preference dataSpaces/dataSets
		aContext.setIgnoreDataspacesDefaultExcludes(true);
		
		// Permission: only available on preferences dataspace/dataset
		aContext.setPermissionRule(new ServicePermissionRule<TableViewEntitySelection>(){
			@Override
			public UserServicePermission getPermission(ServicePermissionRuleContext<TableViewEntitySelection> aContext) {
				// A null table or any other table path disables the service.
				AdaptationTable table = aContext.getEntitySelection().getTable();
				if (table == null || !PpvPreferencesPaths._Root_RecommendedPerspectives.getPathInSchema().equals(table.getTablePath())) {
					return UserServicePermission.getDisabled();
				}
				final Adaptation dataSet = table.getContainerAdaptation();
				// The checks move outward from the table: dataset name, then dataspace key; any
				// mismatch disables the service.
				if (!PpvPreferencesHomeSpec.INSTANCE.equals(dataSet.getAdaptationName())) {
					return UserServicePermission.getDisabled();
				}
				final AdaptationHome dataSpace = dataSet.getHome();
				if (!PpvPreferencesHomeSpec.BRANCH.equals(dataSpace.getKey())) {
					return UserServicePermission.getDisabled();
				}
				// Access is asked for the table node within this dataset, using the current
				// session's permissions.
				AccessPermission adaptationAccessPermission = aContext.getSession().getPermissions().getNodeAccessPermission(table.getTableNode(), dataSet);
				// Only read-write access enables the service; every other access level disables
				// it.
				if (adaptationAccessPermission.isReadWrite()) {
					return UserServicePermission.getEnabled();
				}
				return UserServicePermission.getDisabled();
			}
		});
	}
	
	@Override
	public void declareWebComponent(WebComponentDeclarationContext aContext) {
		// nothing to define
	}
	
	@Override
	public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
		// Placed without a group; the label is the same message that PprManageService uses as its
		// title.
		aContext.setGroup(ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP);
		aContext.setLabel(PpvMessages.get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_Label());
	}
}
