/*
 * Base class for the wizard steps that actually create a node. A subclass stores the shared
 * StepInfo with setState and gets its Create button from finishButton. That button calls the
 * subclass's doBeforeFinish hook and then onFinish. onFinish builds a create-node procedure from
 * the state's model name, source and target nodes, role and location, and attaches a strategy
 * chosen from the step type, whether the node is first in the process, and the task value context.
 * It then runs the procedure under the user's session in the workflow-definitions home and closes
 * the service.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;
import com.valbenia.workflow.impl.definition.WfsPNodeCreateProcedure;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategyFactory;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

abstract class CreateTaskFinishStep implements CreateTaskStep {
    /**
     * The state is set by the subclass constructor and must be in place before any event runs,
     * because every method here reads it.
     */
    private StepInfo state;

    final UserServiceEventOutcome onFinish(UserServiceEventContext aContext) {
        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentations(aContext.getSession().getLocale(), this.getState().getDocumentationName(), this.getState().getDocumentationDesc());

        final Repository repository = aContext.getRepository();
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        final WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum stepType = this.getState().getStepType();
        final WfsPNodeCreateProcedure creationProcedure = setupCreationStrategy(aContext, stepType);

        // The procedure runs in the workflow-definitions home with the user's session, so the node
        // is written there rather than in the current dataspace.
        final ProgrammaticService ps = ProgrammaticService.createForSession(aContext.getSession(), workflowRepository.getWorkflowDefinitionsHome());
        ps.execute(creationProcedure);

        // The button handler ignores this outcome and returns its own nextClose.
        return UserServiceNext.nextClose();
    }

    UserServiceEventOutcome getBack(UserServiceEventContext aContext) {
        return CreateTaskConstants.Action.DOCUMENTATION_STEP;
    }

    private WfsPNodeCreateProcedure getTaskCreationProcedure(Repository repository) {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);

        // translateToServerPk turns the client node ids into server keys. The target may be null
        // and is passed on as null, while the source is always turned into a string.
        final Integer toNodePk = ModelDTOHelper.translateToServerPk(this.getState().getTo());
        final Integer fromNodePk = ModelDTOHelper.translateToServerPk(this.getState().getFrom());

        return WfsPNodeCreateProcedure.buildCreateNodeProcedure(workflowRepository,
                getState().getModelName(), fromNodePk.toString(),
                toNodePk != null ? toNodePk.toString() : null,
                this.getState().getRole(), this.getState().getLocation());
    }

    private WfsPNodeCreateProcedure setupCreationStrategy(UserServiceEventContext aContext, WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum aStrategy) {
        final Repository repository = aContext.getRepository();
        final ValueContext nodeContext = aContext.getValueContext(CreateTaskConstants._CreateTaskKey);

        final WfsPNodeCreateProcedure creationProcedure = this.getTaskCreationProcedure(repository);

        final boolean firstInProcess = this.isFirstInProcess();
        // The factory receives the task object's value context, so values copied there by
        // doBeforeFinish reach the strategy.
        final WfsPNodeTaskCreationStrategy strategy = WfsPNodeTaskCreationStrategyFactory.getStrategy(aStrategy, firstInProcess, nodeContext);

        creationProcedure.setCreationStrategy(strategy);
        return creationProcedure;
    }

    private boolean isFirstInProcess() {
        final Integer fromNodePk = ModelDTOHelper.translateToServerPk(this.getState().getFrom());
        // Comparing an Integer with an int literal unboxes it, so this compares values. A source
        // key of -1 means the new node has no predecessor.
        return fromNodePk == -1;
    }

    final UIButtonSpecSubmit finishButton(UserServiceDisplayConfigurator aConfigurator) {
        final UIButtonSpecSubmit nextButton = aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_ProcessDefinition_Creation_Button_Create_Label(), new UserServiceEvent() {
            @Override
            public UserServiceEventOutcome processEvent(UserServiceEventContext aContext) {
                // doBeforeFinish must run first so the values it writes into the value contexts
                // are there when onFinish builds the procedure.
                CreateTaskFinishStep.this.doBeforeFinish(aContext);
                CreateTaskFinishStep.this.onFinish(aContext);
                return UserServiceNext.nextClose();
            }
        });
        nextButton.setDefaultButton(true);
        return nextButton;
    }

    final StepInfo getState() {
        return this.state;
    }

    final void setState(final StepInfo state) {
        this.state = state;
    }

    /**
     * Each call creates a new read-only customization from the repository's views configuration
     * helper.
     */
    protected WfcViewsCustomization getViewsCustomization(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext) {
        return WorkflowRepository.getRepository(aContext.getRepository()).getViewsConfigurationHelper().newViewsWfcCustomizationForRead();
    }
}
