/*
 * Builds the second wizard page for creating a script task. The constructor marks the shared
 * StepInfo as a SCRIPT step. initProgressStrategy prefills the next-step execution mode from the
 * views customization. setupDisplay installs the page content, breadcrumbs, title and the Back,
 * Cancel and finish buttons. writePane is registered as a method reference, so the framework calls
 * it whenever it draws the page rather than when setupDisplay runs.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class CreateTaskScriptStep
extends CreateTaskFinishStep
{

    
    CreateTaskScriptStep(final StepInfo aState)
    {
        super();
        // The StepInfo passed in is changed in place, so any other holder of it sees the step type
        // become SCRIPT once this page is built.
        aState.setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.SCRIPT);       
        setState(aState);
    }
    
    @Override
    public void initProgressStrategy(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext)
    {
        final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy =  getViewsCustomization(aContext).getDefaultValue_ProgressStrategy_Script() ;
        // A null default leaves the execution-mode field as it is; otherwise the enum's format()
        // string is written into the create-task record.
        if(defaultValue_ProgressStrategy!=null)
        {
            final String newValue=defaultValue_ProgressStrategy.format();
            aContext.getValueContext(
                    CreateTaskConstants._CreateTaskKey,
                    WfsPaths._Pnode._ExecutionModeOfNextStep).setNewValue(newValue);
        }
        
    }
    
    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            final UserServiceDisplayConfigurator aConfigurator)
    {
        aConfigurator.setContent((UserServicePane) this::writePane);

        final Locale currentLang = aContext.getSession().getLocale();
        // The trail shows the root entry, then the documentation step, then this script page,
        // whose label also becomes the title.
        aConfigurator.setBreadcrumbs(
            CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang),
            CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang),
            CreateTaskConstants.SCRIPT_TASK_STEP_2.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.SCRIPT_TASK_STEP_2.formatMessage(currentLang));

        final UIButtonSpecSubmit nextButton = finishButton(aConfigurator);
        // Back runs getBack, so any state handling defined there happens before leaving this page.
        aConfigurator.setLeftButtons(aConfigurator.newBackButton(this::getBack), aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);
    }
    
    @Override
    public void writePane(final UserServicePaneContext aContext, final UserServicePaneWriter aWriter)
    {
        aWriter.startTableFormRow();
        // The inherited rows are written first inside the same table form block, followed by the
        // execution-mode row and the script task group.
        super.writePane(aContext, aWriter);
        aWriter.addFormRow(WfsPaths._Pnode._ExecutionModeOfNextStep);
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._ScriptTask);
        aWriter.endTableFormRow();
    }
    


}
