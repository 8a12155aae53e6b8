/*
 * Final wizard step for creating a condition node, built on the create-and-close logic of
 * CreateTaskFinishStep. The constructor takes the StepInfo shared across the wizard and marks it
 * as a CONDITION step. The pane shows the inherited rows plus the progress-strategy selector, the
 * true/false choice and the node's condition group. When Create is pressed, doBeforeFinish copies
 * the chosen branch into the state as a boolean. It also copies the progress strategy from the
 * condition object into the task object before the node is built. initProgressStrategy pre-fills
 * that strategy from the views customization.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class CreateTaskConditionStep extends CreateTaskFinishStep {
    /**
     * The step type written here is what onFinish later reads to choose the creation strategy for
     * the node.
     */
    CreateTaskConditionStep(StepInfo state) {
        setState(state);
        getState().setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION);
    }

    @Override
    public void setupDisplay(
            UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
            UserServiceDisplayConfigurator aConfigurator) {
        // The cast tells the compiler which functional interface the method reference implements.
        aConfigurator.setContent((UserServicePane) this::writePane);

        final Locale currentLang = aContext.getSession().getLocale();

        // The breadcrumbs run root, then the documentation step, then this step; the last label
        // also serves as the page title.
        aConfigurator.setBreadcrumbs(CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang),
                CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang),
                CreateTaskConstants.CONDITION_TASK_STEP_2.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.CONDITION_TASK_STEP_2.formatMessage(currentLang));

        // The button built by finishButton calls doBeforeFinish and then onFinish, and closes the
        // service.
        final UIButtonSpecSubmit nextButton = this.finishButton(aConfigurator);

        // Back returns the DOCUMENTATION_STEP outcome, so the user goes back to the first step.
        aConfigurator.setLeftButtons(aConfigurator.newBackButton(this::getBack),
                aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);
    }

    @Override
    public void doBeforeFinish(UserServiceEventContext aContext) {
        final ValueContextForInputValidation vcu = aContext
                .getValueContext(CreateTaskConstants._ConditionKey, CreateTaskConstants._Condition_Type);
        final String cond = (String) vcu.getValue();
        // Only the exact string "IF_TRUE" gives true. "IF_FALSE", null or any other value stores
        // false.
        this.getState().setConditionIfTrue(CreateTaskConstants.CONDITION_TYPE.IF_TRUE.name().equals(cond));

        final String progressStrategy = (String) aContext.getValueContext(CreateTaskConstants._ConditionKey,
                CreateTaskConstants._Condition_Progress_Strategy_Type).getValue();

        // The strategy widget edits the condition object, but setupCreationStrategy passes the
        // task object's value context to the strategy factory. That is why the value is copied
        // into the task object's ExecutionModeOfNextStep here.
        aContext.getValueContext(CreateTaskConstants._CreateTaskKey, WfsPaths._Pnode._ExecutionModeOfNextStep)
                .setNewValue(progressStrategy);
    }

    @Override
    public void writePane(UserServicePaneContext aContext,
            UserServicePaneWriter aWriter) {
        aWriter.startTableFormRow();
        super.writePane(aContext, aWriter);
        // The row takes its label from the node's ExecutionModeOfNextStep path, while its widget
        // is bound to the condition object's strategy field.
        aWriter.startFormRow(WfsPaths._Pnode._ExecutionModeOfNextStep);
        aWriter.setCurrentObject(CreateTaskConstants._ConditionKey);
        aWriter.addWidget(CreateTaskConstants._Condition_Progress_Strategy_Type);
        aWriter.endFormRow();
        aWriter.addFormRow(CreateTaskConstants._Condition_Type);
        // The current object is switched back to the task so the _Condition group binds to the
        // node's own fields rather than the condition object.
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._Condition);
        aWriter.endTableFormRow();
    }

    @Override
    public void initProgressStrategy(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext) {
        final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy = getViewsCustomization(aContext)
                .getDefaultValue_ProgressStrategy_Condition();

        // When no default is configured, the field keeps its current value.
        if (defaultValue_ProgressStrategy != null) {
            final String newValue = defaultValue_ProgressStrategy.format();
            aContext.getValueContext(CreateTaskConstants._ConditionKey,
                    CreateTaskConstants._Condition_Progress_Strategy_Type).setNewValue(newValue);
        }
    }
}
