/*
 * Draws the action controls for one work item row in a workflow view. The work item is rebuilt
 * from the parent record. The item's state for the current user selects take-and-start, start or
 * open, and the workflow mode decides whether that action becomes a single button (incoming mode)
 * or an entry in an Actions menu. Outside incoming mode the menu also gets allocate, deallocate
 * and reallocate entries according to the juridiction's permissions, and the menu button is added
 * only if at least one entry was placed.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.menu.Menu;
import com.daldador.core.ui.component.menu.MenuAction;
import com.daldador.core.ui.component.menu.MenuActionJavascriptCommand;
import com.daldador.core.ui.component.menu.MenuActionLink;
import com.daldador.core.ui.component.menu.MenuItemWithAction;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.fsm.WorkflowEventNames;
import com.valbenia.workflow.impl.execution.fsm.WorkflowParameterNames;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;
import com.valbenia.workflow.impl.ui.AbstractWorkflowContext;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
public final class DwfWorkItemActionsBeanEditor extends DwfBeanEditor
{
    @Override
    protected void display(final UIResponseContext aResponse, boolean isDisplayedInTable)
    {
        final WorkflowRepository instance = WorkflowRepository.getRepository(aResponse.getValueContext().getHome().getRepository());

        // The bean is bound to a field of the work item record, so the record itself is read at
        // Path.PARENT relative to that field.
        final Adaptation workItemAda = (Adaptation) aResponse.getValue(Path.PARENT);

        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
        final AbstractWorkflowContext workflowContext = WfUIBeanUtils.getWorkflowContext(builder);
        final WorkflowMode dataWorkflowMode = workflowContext.getWorkflowMode();
        final WfiJuridiction juridiction = workflowContext.getJuridiction();
        builder.getDisplayPolicy();
        final Menu menu = new Menu();

        // A null result here ends display before anything is built, so not even the allocation
        // entries are shown.
        final WfiWorkItem workItem = instance.getWorkItemHelper().newWorkItemForAdaptation(workItemAda);

        if (workItem == null)
        {
            // Don't display menu
            return;
        }

        UIButtonSpecLink button = null;

        // These four parameters select the workflow functional category, the executions branch and
        // instance, and the work item record by its XPath, so the event fired by a link acts on
        // this exact record; every link except allocate and reallocate carries this map.
        Map<ParameterName, String> map = new HashMap<ParameterName, String>();
        map.put(UIHttpConstants.PNAME_SELECT_FUNCTIONAL_CATEGORY, FunctionalCategory.getWorkflow().format());
        map.put(UIHttpConstants.PNAME_SELECT_BRANCH, WorkflowExecutionsHomeSpec.BRANCH.getName());
        map.put(UIHttpConstants.PNAME_SELECT_INSTANCE, WorkflowExecutionsHomeSpec.INSTANCE.getStringName());
        map.put(UIHttpConstants.PNAME_SELECT_XPATH, workItemAda.toXPathExpression());

        // The state action is offered only to a user the item is offered or allocated to; other
        // users get no primary action, though outside incoming mode they may still see the
        // permission-based entries.
        if (workItem.isOfferedOrAllocatedToCurrentUser(aResponse.getSession()))
        {
            if (workItem.getState().isOffered())
            {
                if (dataWorkflowMode.isIncomingMode())
                {   
                    // In incoming mode the action is held as a pending button and added after the
                    // state checks; the other branch puts the same event into the menu as a plain
                    // link.
                    button = new UIButtonSpecLink(UIWorkflowMessages.get_WorkItem_Button_TakeAndStart(),WorkflowEventNames.wfi_workItem_takeAndStart, map);
                }
                else
                {
                    menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_TakeAndStart(), new MenuActionLink(builder
                            .getRequestLink(WorkflowEventNames.wfi_workItem_takeAndStart, map)
                            .format())));
                }
            }
            else if (workItem.getState().isAllocated())
            {
                if (dataWorkflowMode.isIncomingMode())
                {   
                    // Allocated items use the same take-and-start event as offered ones, only
                    // under the Start label.
                    button = new UIButtonSpecLink(UIWorkflowMessages.get_WorkItem_Button_Start(),WorkflowEventNames.wfi_workItem_takeAndStart,map);
                }
                else
                {
                    menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_Start(), new MenuActionLink(builder
                            .getRequestLink(WorkflowEventNames.wfi_workItem_takeAndStart, map)
                            .format())));
                }
            }
            else if (workItem.getState().isStarted())
            {
                if (dataWorkflowMode.isIncomingMode())
                {   
                    // A started item is reached through the open event instead of being started
                    // again.
                    button = new UIButtonSpecLink(UIWorkflowMessages.get_WorkItem_Button_Open(),WorkflowEventNames.wfi_workItem_open,map);
                }
                else
                {
                    menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_Open(), new MenuActionLink(builder.getRequestLink(
                            WorkflowEventNames.wfi_workItem_open,
                            map)
                            .format())));
                }
            }
        }
        
        // In incoming mode only the single state button can appear; the permission checks below
        // run only outside it.
        if (dataWorkflowMode.isIncomingMode())
        {
            if (button != null)
            {
                button.setCssClass("ebx_fullWidthButtonCell ebx_ButtonLinkStyle");
                builder.addButton(button);
            }
        }
        else
        {
            // Each of the three entries below depends only on its own permission from the
            // juridiction, so any combination of allocate, deallocate and reallocate can appear.
            if (juridiction.getActionPermissionToAllocate(workItem).isEnabled())
            {
                // Allocation opens a medium popup instead of navigating, so the request link is
                // wrapped in a JavaScript command; it identifies the item only by its formatted
                // primary key, not by the selection map.
                String action = UIInternalPopupFactory.getMediumSize(builder
                    .getRequestLink(
                        WorkflowEventNames.wfi_workItem_allocateOrReallocate,
                        WorkflowParameterNames.wfi_workitem_key,
                        workItem.mdpAdapter().getPrimaryKey().format())
                    .format());
                MenuAction menuAction = new MenuActionJavascriptCommand(action);
                menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_Allocate(),menuAction));
            }
    
            if (juridiction.getActionPermissionToDeallocate(workItem).isEnabled())
            {
                // Deallocation runs directly as a link with the selection map and asks for
                // confirmation first.
                MenuAction menuAction = new MenuActionLink(builder.getRequestLink(WorkflowEventNames.wfi_workItem_deallocate,map).format());
                menuAction.setConfirmationMessage(UIWorkflowMessages.get_WorkItem_Button_Deallocate_Confirm());
                menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_Deallocate(),menuAction));
            }
    
            if (juridiction.getActionPermissionToReallocate(workItem).isEnabled())
            {
                // Reallocation uses the same event and popup as allocation; only the label
                // differs.
                String action = UIInternalPopupFactory.getMediumSize(builder
                    .getRequestLink(
                        WorkflowEventNames.wfi_workItem_allocateOrReallocate,
                        WorkflowParameterNames.wfi_workitem_key,
                        workItem.mdpAdapter().getPrimaryKey().format())
                    .format());
                MenuAction menuAction = new MenuActionJavascriptCommand(action);
                menu.addMenuItem(new MenuItemWithAction(UIWorkflowMessages.get_WorkItem_Button_Reallocate(),menuAction));
            }
            // With no permitted entries and no state action the menu stays empty, and no Actions
            // button is drawn.
            if(!menu.isEmpty())
            {
            	UIButtonSpecMenu menuButton = new UIButtonSpecMenu(UiMessages.get_Button_Actions(), menu);
            	menuButton.setCssClass("ebx_fullWidthButtonCell");
                builder.addButton(menuButton);
            }
        }
    }
}
