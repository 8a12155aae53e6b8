/*
 * Builds the second wizard page for creating a sub-workflow invocation task. The constructor marks
 * the shared StepInfo as a SUBWORKFLOW step. initProgressStrategy prefills the next-step execution
 * mode from the views customization's sub-workflow default. setupDisplay installs the page
 * content, breadcrumbs, title and buttons. writePane renders the inherited rows, the execution
 * mode and the sub-workflow invocation group through the method reference registered as the page
 * content.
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

public final class CreateTaskSubworkflowStep
extends CreateTaskFinishStep
{

    CreateTaskSubworkflowStep(final StepInfo aState)
    {
        super();
        // The StepInfo is changed in place, so its step type reads SUBWORKFLOW for every holder
        // once this page is built.
        aState.setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.SUBWORKFLOW);
        setState(aState);

    }

    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            final UserServiceDisplayConfigurator aConfigurator)
    {
        // Registered as a method reference, so writePane runs each time the framework draws the
        // page, not here.
        aConfigurator.setContent((UserServicePane) this::writePane);

        final Locale currentLang = aContext.getSession().getLocale();
        aConfigurator.setBreadcrumbs(
            CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang),
            CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang),
            CreateTaskConstants.SUBWORKFLOW_TASK_STEP_2.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.SUBWORKFLOW_TASK_STEP_2.formatMessage(currentLang));

        final UIButtonSpecSubmit nextButton = finishButton(aConfigurator);
        aConfigurator.setLeftButtons(aConfigurator.newBackButton(this::getBack), aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);

    }

    @Override
    public void writePane(final UserServicePaneContext aContext, final UserServicePaneWriter aWriter)
    {
        aWriter.startTableFormRow();
        super.writePane(aContext, aWriter);
        // The record is selected before the execution-mode row is added, so both that row and the
        // invocation group are added against the create-task record.
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRow(WfsPaths._Pnode._ExecutionModeOfNextStep);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._SubWorkflowsInvocation);
        aWriter.endTableFormRow();
    }

    @Override
    public void initProgressStrategy(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext)
    {
      final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy = getViewsCustomization(aContext).getDefaultValue_ProgressStrategy_SubworkflowInvocation();
      // A null default leaves the execution-mode field untouched; otherwise the enum's format()
      // string is stored.
      if(defaultValue_ProgressStrategy!=null)
      {
          final String newValue=defaultValue_ProgressStrategy.format();
          aContext.getValueContext(
                  CreateTaskConstants._CreateTaskKey,
                  WfsPaths._Pnode._ExecutionModeOfNextStep).setNewValue(newValue);      }
    }


}
