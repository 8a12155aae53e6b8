/*
 * Declares the history export user service on the workflow history dataset of the workflow history
 * dataspace, excluding child dataspaces and datasets, and lists it in the import/export service
 * group. Each call to createUserService returns a new WfiHistoryExportService, whose per-run state
 * then stays with that instance.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

public final class WfiHistoryExportServiceDeclaration implements UserServiceDeclaration.OnDataset {

    @Override
    public ServiceKey getServiceKey() {
        // The key uses the simple class name of WfiHistoryExportService, not this declaration's
        // name.
        return ServiceKey.forName(WfiHistoryExportService.class.getSimpleName());
    }

    @Override
    public UserService<DatasetEntitySelection> createUserService() {
        return new WfiHistoryExportService();
    }

    @Override
    public void defineActivation(ActivationContextOnDataset aContext) {
        // Lets the history dataspace be matched even if it falls among the default excludes.
        aContext.setIgnoreDataspacesDefaultExcludes(true);
        aContext.includeDataspacesMatching(WorkflowHistoryHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
        aContext.includeDatasetsMatching(WorkflowHistoryHomeSpec.INSTANCE, DatasetSet.DatasetChildrenPolicy.NONE);
    }

    @Override
    public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
        aContext.setLabel(WorkflowMessages.get_Workflow_History_Export_Service_Name());
        // Places the service with the other import and export services.
        aContext.setGroup(ServiceGroupKey.EBX_IMPORT_EXPORT);
    }

    @Override
    public void declareWebComponent(WebComponentDeclarationContext aContext) {
    }
}
