/*
 * Builds the second wizard page for creating a user task, and keeps the task being edited across a
 * trip back to the previous page. getBack stores the current user task in the shared StepInfo as a
 * memento and blanks the field before delegating. setupDisplay restores that memento once, or else
 * falls back to the field's value or a new task, stamps the chosen user-task version on it and
 * installs the page. initProgressStrategy prefills the next-step execution mode from the views
 * customization. writePane renders the form through the method reference set in setupDisplay.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class CreateTaskUserStep
extends CreateTaskFinishStep
{


    /**
     * Unlike the other task pages, this constructor leaves the step type in the shared state as it
     * already is.
     */
    CreateTaskUserStep(final StepInfo aState)
    {
        super();
        setState(aState);
    }

    @Override
    UserServiceEventOutcome getBack(final UserServiceEventContext aContext)
    {
        final ValueContextForInputValidation valueContext = aContext.getValueContext(
            CreateTaskConstants._CreateTaskKey,
            WfsPaths._Pnode._UserTask);
        final WfbUserTask valueUserTask = (WfbUserTask) valueContext.getValue();

        // The task is saved before the field is set to null; in the opposite order null would be
        // saved and the user's input lost.
        getState().saveUserTask(valueUserTask);
        valueContext.setNewValue(null);

        return super.getBack(aContext);
    }

    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            final UserServiceDisplayConfigurator aConfigurator)
    {
        // Prefer the task saved when going back, else the current value, else a new task
        final ValueContextForInputValidation valueContext = aContext.getValueContext(
            CreateTaskConstants._CreateTaskKey,
            WfsPaths._Pnode._UserTask);
        WfbUserTask userTask = (WfbUserTask) valueContext.getValue();

        // The memento is cleared once restored, so later redisplays keep the current value.
        final WfbUserTask taskMemento = getState().getUserTaskMemento();
        if (taskMemento != null) {
            userTask = taskMemento;
            getState().resetUserTask();
        } else if (userTask == null) {
            userTask = new WfbUserTask();
        }

        // The version code comes from the shared state, which defaults to MONO_WORKITEM. It is
        // applied on every display, so a restored, existing or new task all carry the version
        // currently held there.
        userTask.setVersion(getState().getUserTaskVersion().getCode());

        // Writing the task back puts a new or restored instance, and the version stamp, into the
        // create-task record.
        valueContext.setNewValue(userTask);

        aConfigurator.setContent((UserServicePane) this::writePane);

        final Locale currentLang = aContext.getSession().getLocale();
        aConfigurator.setBreadcrumbs(
            CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang),
            CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang),
            CreateTaskConstants.USER_TASK_STEP_2.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.USER_TASK_STEP_2.formatMessage(currentLang));

        final UIButtonSpecSubmit nextButton = finishButton(aConfigurator);
        aConfigurator.setLeftButtons(aConfigurator.newBackButton(this::getBack), aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);

    }

    @Override
    public void writePane(final UserServicePaneContext aContext, final UserServicePaneWriter aWriter)
    {
        aWriter.startTableFormRow();
        super.writePane(aContext, aWriter);
        aWriter.addFormRow(WfsPaths._Pnode._ExecutionModeOfNextStep);
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._UserTask);
        aWriter.endTableFormRow();
    }

    @Override
    public void initProgressStrategy(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext){
        final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy = getViewsCustomization(aContext).getDefaultValue_ProgressStrategy_UserTask() ;
        // A null default leaves the execution-mode field as it is; otherwise the enum's format()
        // string is written.
        if(defaultValue_ProgressStrategy!=null)
        {
            final String newValue=defaultValue_ProgressStrategy.format();
            aContext.getValueContext(
                    CreateTaskConstants._CreateTaskKey,
                    WfsPaths._Pnode._ExecutionModeOfNextStep).setNewValue(newValue);
        }

    }

}
