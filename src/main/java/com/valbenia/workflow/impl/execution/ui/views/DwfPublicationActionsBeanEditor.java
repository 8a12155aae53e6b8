/*
 * Builds the action buttons shown for a workflow publication record. It resolves the publication,
 * the session's permissions and the current workflow mode, then assembles request parameters that
 * identify the record so each triggered event can find it again. It offers launching a new process
 * instance and, outside launcher mode, either disabling an available publication or unpublishing
 * an unavailable one. In launcher mode the launch action is a standalone link button and nothing
 * else is shown; otherwise the collected items go into a single actions menu button, added only
 * when the menu has at least one item.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.menu.Menu;
import com.daldador.core.ui.component.menu.MenuAction;
import com.daldador.core.ui.component.menu.MenuActionLink;
import com.daldador.core.ui.component.menu.MenuItemWithAction;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.fsm.WorkflowEventNames;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;
import com.valbenia.workflow.impl.ui.AbstractWorkflowContext;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
public final class DwfPublicationActionsBeanEditor extends DwfBeanEditor
{

    @Override
    protected void display(UIResponseContext aResponse, boolean isDisplayedInTable)
    {
        // The repository comes from the home of the current value context.
        final Repository repository = aResponse.getValueContext().getHome().getRepository();
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        // The parent of this field is the publication record itself.
        final Adaptation publicationAda = (Adaptation) aResponse.getValue(Path.PARENT);
        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
        final AbstractWorkflowContext workflowContext = WfUIBeanUtils.getWorkflowContext(builder);
        final WorkflowMode workflowInboxMode = workflowContext.getWorkflowMode();
        // Every permission check below goes through this object, built for the current session.
        final WfiJuridiction wfiJuridiction = new WfiJuridiction(workflowRepository, aResponse.getSession());
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aResponse.getSession());
        final WfiProcessPublication publication = workflowRepository.getProcessPublicationHelper().newProcessPublicationForAdaptation(publicationAda);
        // Parameters shared by every request link built below: they point the request at the
        // workflow functional category, the executions branch and instance, the publication
        // record's XPath and the current workflow mode.
        final Map<ParameterName, String> map = new HashMap<ParameterName, String>();
        map.put(UIHttpConstants.PNAME_SELECT_FUNCTIONAL_CATEGORY, FunctionalCategory.getWorkflow().format());
        map.put(UIHttpConstants.PNAME_SELECT_BRANCH, WorkflowExecutionsHomeSpec.BRANCH.getName());
        map.put(UIHttpConstants.PNAME_SELECT_INSTANCE, WorkflowExecutionsHomeSpec.INSTANCE.getStringName());
        map.put(UIHttpConstants.PNAME_SELECT_XPATH, publicationAda.toXPathExpression());
        map.put(UIHttpConstants.PNAME_SELECT_WORKFLOW_MODE, workflowInboxMode.format());
        final WfiProcessPublication.State state = publication.getState();
        Menu menu = new Menu();
        // Launch is considered first, so when permitted it becomes the first menu item.
        if (wfiJuridiction.getActionPermissionToLaunchProcessInstance(new WfiJuridiction.WfiJuridictionContext(publication)).isEnabled())
        {
            // Quick-launching definitions use the quick wait event instead of the standard
            // new-instance event.
            EventName eventName = WorkflowEventNames.wfi_processInstance_new;
            if (publication.getProcessDefinition().isQuickLaunching())
            {
                eventName = WorkflowEventNames.wfi_processInstance_new_quick_wait;
            }
            // In launcher mode the launch appears as a full-width link button and the method
            // returns at once, so no menu is built.
            if (workflowInboxMode.isWorkflowLauncher())
            {
                final UIButtonSpecLink button = new UIButtonSpecLink(UIWorkflowMessages.get_ProcessDefinition_Button_Create(),
                        eventName, map);
                button.setTooltip(UIWorkflowMessages.get_ProcessDefinition_Button_Create_Title());
                button.setCssClass("ebx_fullWidthButtonCell ebx_ButtonLinkStyle");
                builder.addButton(button);
                return;
            }
            // Outside launcher mode the launch becomes a menu item whose action is the request
            // link for the chosen event.
            final MenuItemWithAction launchLink = new MenuItemWithAction(UIWorkflowMessages
                    .get_ProcessDefinition_Button_Create(), new MenuActionLink(builder.getRequestLink(eventName, map).format()));
            launchLink.setDescriptionInADocumentationPane(UIWorkflowMessages.get_ProcessDefinition_Button_Create_Title());
            menu.addMenuItem(launchLink);
        }
        // Launcher mode without launch permission ends here and shows no button at all.
        if (workflowInboxMode.isWorkflowLauncher())
        {
            return;
        }
        // Disable is offered only for an available publication with permission; because of the
        // else-if, at most one of disable and unpublish ever appears. Disable always asks for
        // confirmation.
        if (state.isAvailable()
                && wfiJuridiction.getActionPermissionToDisablePublication(new WfiJuridiction.WfiJuridictionContext(publication)).isEnabled())
        {
            final MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processDefinitionPublished_disable, map)
                    .format());
            menuAction.setConfirmationMessage(UIWorkflowMessages.get_ProcessDefinition_Button_Disable_Confirm());
            final MenuItemWithAction disableLink = new MenuItemWithAction(UIWorkflowMessages.get_ProcessDefinition_Button_Disable(), menuAction);
            menu.addMenuItem(disableLink);
        }
        else if (state.isUnavailable()
                && wfiJuridiction.getActionPermissionToUnpublish(new WfiJuridiction.WfiJuridictionContext(publication)).isEnabled())
        {
            MenuAction menuAction = null;
            // When process instances exist for this published key, the unpublish link carries a
            // confirmation built from the title and body messages, formatted with the session
            // display policy and joined by a newline; otherwise the link fires without
            // confirmation.
            if (publication.hasAnyProcessInstanceForProcessPublishedKey())
            {
                menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processDefinitionPublished_unpublish, map).format());
                final UserMessage confirmMessage = UserMessage.createInfo(policy.formatUserMessage(UIWorkflowMessages
                        .get_ProcessDefinition_Button_Unpublish_Confirm_Title())
                        + "\n"
                        + policy.formatUserMessage(UIWorkflowMessages.get_ProcessDefinition_Button_Unpublish_Confirm_Body()));
                menuAction.setConfirmationMessage(confirmMessage);
            }
            else
            {
                menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_processDefinitionPublished_unpublish, map).format());
            }
            final MenuItemWithAction unpublishLink = new MenuItemWithAction(UIWorkflowMessages.get_ProcessDefinition_Button_Unpublish(),
                    menuAction);
            menu.addMenuItem(unpublishLink);
        }
        // For example, outside launcher mode with only launch permission the menu holds one item
        // and the actions button is still added; with no permission at all no button is added.
        if (!menu.isEmpty())
        {
            final UIButtonSpecMenu actions = new UIButtonSpecMenu(UiMessages.get_Button_Actions(), menu);
            actions.setCssClass("ebx_fullWidthButtonCell");
            builder.addButton(actions);
        }
    }
}
