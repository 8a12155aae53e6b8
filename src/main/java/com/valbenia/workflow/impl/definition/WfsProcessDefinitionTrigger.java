/*
 * Runs right after a process definition record is created in a workflow repository: it fills in
 * the definition's launch settings and adds its first node. The method opens the new definition
 * through the repository's process-definition helper and switches it to update. It copies the
 * quick-launch and automatic-next-step defaults from the views customization, then writes them
 * through the trigger's procedure context. It then creates the initial-transition node for the
 * same key in that context. All privileges are switched on for that context beforehand, so both
 * writes run with them.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.trigger.AfterCreateInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

/**
 * Handle post-creation of a Process Definition.
 */
@EBXReflection
public final class WfsProcessDefinitionTrigger extends InstanceTrigger
{

    /**
     * No setup is needed, because each piece of state this trigger uses is looked up from the
     * created instance inside handleAfterCreate.
     */
    @Override
    public void setup (TriggerSetupContext aContext)
    {
    // Nothing
    }

    @Override
    public void handleAfterCreate (final AfterCreateInstanceContext aContext) throws OperationException
    {
        final Adaptation newWorkflowModel = aContext.getAdaptationInstance();

        // The cast is needed because setAllPrivileges is only called on ProcedureContextImpl; the
        // flag stays on this procedure context, so doModify and doCreateRoot below both run with
        // all privileges.
        final ProcedureContextImpl procedureContext = (ProcedureContextImpl) aContext.getProcedureContext();
        procedureContext.setAllPrivileges(true);
        // The key pairs the home's key with the new record's adaptation name, and the same key
        // both reopens the definition and owns the first node.
        final ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(newWorkflowModel.getHome().getKey(),
                newWorkflowModel.getAdaptationName());

        final WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(newWorkflowModel.getHome());

        // Read-only access is enough here, because the customization only supplies default values
        // to copy.
        final WfcViewsCustomization viewsCustomization = wrep.getViewsConfigurationHelper().newViewsWfcCustomizationForRead();

        WfsProcessDefinition pd = wrep.getProcessDefinitionHelper().newProcessDefinitionForRead(key);
        // The definition is opened for read and then switched to update with the trigger's
        // session; the setters and doModify below rely on it being in update mode.
        pd.mdpAdapter().switchToUpdate(aContext.getSession());

        pd.setQuickLaunching(viewsCustomization.isDefaultValue_QuickLaunching());
        pd.setSynchronousLaunching(viewsCustomization.isDefaultValue_OpenAutomaticallyTheNextStep());

        // The two defaults are written before the first node is created, in the same procedure
        // context.
        pd.mdpAdapter().doModify(procedureContext);

        // The first node creation (initial transition).
        WfsPNode firstNode = wrep.getPNodeHelper().newPNodeForCreate(key, procedureContext);

        // The first node gets the fixed process id -1 and is not flagged as first in the process.
        firstNode.setIdInProcess(-1);
        firstNode.setFirstInProcess(false);
        // Any documentation the helper already attached is kept and only its localized texts are
        // replaced; a new LabelDescription is made only when there is none.
        LabelDescription lblDescr = firstNode.getDocumentation();
        if (lblDescr == null)
        {
            lblDescr = new LabelDescription();
        }
        // The label comes from the initial-transition message, and null is passed as the second
        // argument.
        lblDescr.setLocalizedDocumentationsForEBXLocales(WorkflowMessages.get_Workflow_Nodes_InitialTransition(), null);
        firstNode.setDocumentation(lblDescr);

        // The node is created as a root record through the same privileged procedure context used
        // for the definition.
        firstNode.mdpAdapter().doCreateRoot(procedureContext);
    }

}
