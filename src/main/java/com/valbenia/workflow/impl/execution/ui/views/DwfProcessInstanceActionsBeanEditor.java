/*
 * Builds an Actions menu button for one process instance record, with one item for each action the
 * current session is allowed to take. The parent value of this field is the record, and the
 * workflow repository wraps it as a process instance. WfiJuridiction then checks five permissions
 * in a fixed order: update priority, force resumption, restart token, terminate and clean, and
 * terminate. Update priority opens a medium popup through a JavaScript command. The other actions
 * are request links that carry shared selection parameters and ask for confirmation. If no
 * permission is enabled, no button is added at all.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.menu.Menu;
import com.daldador.core.ui.component.menu.MenuAction;
import com.daldador.core.ui.component.menu.MenuActionJavascriptCommand;
import com.daldador.core.ui.component.menu.MenuActionLink;
import com.daldador.core.ui.component.menu.MenuItemWithAction;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.fsm.WorkflowEventNames;
import com.valbenia.workflow.impl.execution.fsm.WorkflowParameterNames;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * View showing the list of actions to be taken on the process instance
 *
 * The actions are grouped in a menu button, each one allowed by the user's permissions.
 * Each action sends a workflow event request.
 *
 *
 */
@EBXReflection
public final class DwfProcessInstanceActionsBeanEditor extends DwfBeanEditor
{
    /**
     * Inherits from {@link DwfBeanEditor#display(UIResponseContext, boolean)}.
     */
    @Override
    protected void display(final UIResponseContext aResponse,
                           final boolean isDisplayedInTable)
    {
        final Repository repository = aResponse.getValueContext().getHome().getRepository();
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        // The field sits inside the process instance record, so the parent path returns the record
        // itself as an adaptation.
        final Adaptation workflowAda = (Adaptation) aResponse.getValue(Path.PARENT);

        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

        // Permissions are evaluated for the user of this response's session against the workflow
        // repository.
        final WfiJuridiction wfiJuridiction = new WfiJuridiction(workflowRepository, aResponse.getSession());

        final DisplayPolicyImpl policy = builder.getDisplayPolicy();

        final WfiProcessInstance processInstance = workflowRepository.getProcessInstanceHelper().newProcessInstanceForAdaptation(workflowAda);

        // These parameters are shared by the restart, terminate and clean, and terminate links.
        // They select the workflow functional category, the executions branch and instance, and
        // this record by its XPath expression.
        final Map<ParameterName, String> map = new HashMap<>();
        map.put(UIHttpConstants.PNAME_SELECT_FUNCTIONAL_CATEGORY, FunctionalCategory.getWorkflow().format());
        map.put(UIHttpConstants.PNAME_SELECT_BRANCH, WorkflowExecutionsHomeSpec.BRANCH.getName());
        map.put(UIHttpConstants.PNAME_SELECT_INSTANCE, WorkflowExecutionsHomeSpec.INSTANCE.getStringName());
        map.put(UIHttpConstants.PNAME_SELECT_XPATH, workflowAda.toXPathExpression());

        final Menu menu = new Menu();

        // Update priority is the only item that uses a JavaScript command instead of a link. It
        // opens the priority selection event in a medium-size popup and passes the formatted
        // primary key of the instance, not the shared selection map.
        if (wfiJuridiction.getActionPermissionToUpdatePriority(processInstance).isEnabled())
        {
            final String action = UIInternalPopupFactory.getMediumSize(builder.getRequestLink(WorkflowEventNames.wfi_processInstance_selectNewPriority,
                                                                                              WorkflowParameterNames.wfi_processInstance_key,
                                                                                              processInstance.mdpAdapter().getPrimaryKey().format())
                                                                              .format());
            final MenuAction menuAction = new MenuActionJavascriptCommand(action);
            menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_ProcessInstance_Button_UpdatePriority(), menuAction));
        }

        // A null waiting process instance means the instance is not waiting, so the resume item is
        // skipped even when the user holds the permission.
        final WfiWaitingProcessInstance waitingProcessInstance = workflowRepository.getWaitingProcessInstanceHelper()
                                                                                   .getWaitingProcessInstanceForProcessInstance(processInstance);
        if (waitingProcessInstance != null
                && wfiJuridiction.getActionPermissionToForceResumptionWorkflow(processInstance).isEnabled())
        {
            final String eventId = waitingProcessInstance.getResumeId();
            final WorkflowDisplayPolicy workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);
            final WfiToken token = processInstance.getToken();
            // The step label only feeds the confirmation text. It starts empty and every path
            // below assigns it.
            String stepLabel = "";
            try
            {
                // Resolving the current node can throw MdpRecordAccessException; the catch below
                // then falls back to the token's raw node string.
                final WfsPNode currentNode = token.getPNode();
                final WfiProcessPublication processPublication = processInstance.getProcessPublication();
                // With no publication there is no process definition to resolve a readable label
                // from, so the raw node string is used instead.
                stepLabel = processPublication == null ? token.getPNodeString()
                        : workflowPolicy.getNodeLabel(currentNode, processInstance, processPublication.getProcessDefinition());
            }
            catch (final MdpRecordAccessException ex)
            {
                // not a known pNode, so stepLabel is replaced by pnode string
                stepLabel = token.getPNodeString();
            }

            // A copy is taken so the event id and step id do not leak into the shared map, which
            // the later restart and terminate links reuse.
            final Map<ParameterName, String> mapForResume = new HashMap<>(map);
            mapForResume.put(WorkflowParameterNames.wfi_waitTask_eventId, eventId);
            // The step id always carries the raw node string, even when a readable label was found
            // for the confirmation.
            mapForResume.put(WorkflowParameterNames.wfi_waitTask_stepId, token.getPNodeString());
            final MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processInstance_resumeProcess,
                                                                                    mapForResume)
                                                                    .format());
            // The confirmation text shows the resume event id and the step label worked out above.
            menuAction.setConfirmationMessage(UIWorkflowMessages.get_ProcessInstance_Button_ResumeProcess_Confirm(eventId, stepLabel));

            final MenuItemWithAction resumeWorkflow = new MenuItemWithAction(UIWorkflowMessages.get_ProcessInstance_Button_ResumeProcess(),
                                                                             menuAction);
            menu.addMenuItem(resumeWorkflow);
        }
        // Restart token sends only the shared selection parameters.
        if (wfiJuridiction.getActionPermissionToRestartToken(
                                                             processInstance).isEnabled())
        {
            final MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processInstance_restartToken, map)
                                                                    .format());
            menuAction.setConfirmationMessage(UIWorkflowMessages.get_ProcessInstance_Button_RestartToken_Confirm());

            final MenuItemWithAction restartToken = new MenuItemWithAction(UIWorkflowMessages.get_ProcessInstance_Button_RestartToken(),
                                                                           menuAction);
            menu.addMenuItem(restartToken);
        }
        // Both wordings send the same terminate and clean event with the shared parameters.
        if (wfiJuridiction.getActionPermissionToTerminateAndCleanProcessInstance(processInstance).isEnabled())
        {
            // When the workflow is completed, the action is 'clean' only
            UserMessage confirmationMessage = null;
            UserMessage label = null;
            // A completed instance has nothing left to terminate, so only the label and the
            // confirmation change to the clean wording.
            if (processInstance.getState().isCompleted())
            {
                confirmationMessage = UIWorkflowMessages.get_ProcessInstance_Button_CleanProcessInstance_Confirm();
                label = UIWorkflowMessages.get_ProcessInstance_Button_CleanProcessInstance();
            }
            else
            {
                confirmationMessage = UIWorkflowMessages.get_ProcessInstance_Button_TerminateAndCleanProcessInstance_Confirm();
                label = UIWorkflowMessages.get_ProcessInstance_Button_TerminateAndCleanProcessInstance();
            }
            final MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processInstance_terminateAndClean,
                                                                                    map)
                                                                    .format());
            menuAction.setConfirmationMessage(confirmationMessage);

            final MenuItemWithAction terminateAndClean = new MenuItemWithAction(label, menuAction);
            menu.addMenuItem(terminateAndClean);
        }
        // Terminate is checked independently of terminate and clean, so both items can appear
        // together.
        if (wfiJuridiction.getActionPermissionToTerminateProcessInstance(
                                                                         processInstance).isEnabled())
        {
            final MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processInstance_terminate,
                                                                                    map)
                                                                    .format());
            menuAction.setConfirmationMessage(UIWorkflowMessages.get_ProcessInstance_Button_TerminateProcessInstance_Confirm());

            final MenuItemWithAction terminate = new MenuItemWithAction(UIWorkflowMessages.get_ProcessInstance_Button_TerminateProcessInstance(),
                                                                        menuAction);
            menu.addMenuItem(terminate);
        }
        // An empty menu means no permission was enabled, and no Actions button is rendered.
        if (!menu.isEmpty())
        {
            final UIButtonSpecMenu actions = new UIButtonSpecMenu(UiMessages.get_Button_Actions(), menu);
            // This CSS class lets the button fill the width of its cell.
            actions.setCssClass("ebx_fullWidthButtonCell");
            builder.addButton(actions);
        }
    }
}
