/*
 * Builds the second wizard page for creating a wait task. The constructor marks the shared
 * StepInfo as a WAIT step. setupDisplay installs the page content, breadcrumbs, title and the
 * Back, Cancel and finish buttons. writePane, reached through the method reference registered as
 * the content, renders the inherited rows followed by the wait task group.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class CreateTaskWaitStep
extends CreateTaskFinishStep
{

    
    CreateTaskWaitStep(final StepInfo aState)
    {
        super();
        // The StepInfo is changed in place, so its step type reads WAIT for any holder once this
        // page is built.
        aState.setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.WAIT);
        setState(aState);
    }
    
    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            final UserServiceDisplayConfigurator aConfigurator)
    {
        // The pane is registered by reference; the framework calls writePane whenever it draws the
        // page.
        aConfigurator.setContent((UserServicePane) this::writePane);
        final Locale currentLang = aContext.getSession().getLocale();
        aConfigurator.setBreadcrumbs(
            CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang),
            CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang),
            CreateTaskConstants.WAIT_TASK_STEP_2.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.WAIT_TASK_STEP_2.formatMessage(currentLang));
        
        final UIButtonSpecSubmit nextButton = finishButton(aConfigurator);
        aConfigurator.setLeftButtons(aConfigurator.newBackButton(this::getBack), aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);
    }
    
    @Override
    public final void writePane(final UserServicePaneContext aContext, final UserServicePaneWriter aWriter)
    {
        aWriter.startTableFormRow();
        // Only the inherited rows and the wait task group are written; unlike the other task
        // pages, this page has no execution-mode row.
        super.writePane(aContext, aWriter);
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._WaitTask);
        aWriter.endTableFormRow();
    }
}
