/*
 * Guides the user through creating a workflow step (a node) in a process definition that is opened
 * from a table view. On the first display, setupObjectContext reads the request parameters into a
 * shared StepInfo. It then registers a new node record and two beans whose fields offer enumerated
 * choices for the step type and the condition settings. Each Action event outcome records the
 * previous step type and replaces the current step object, clears values tied to the previously
 * chosen task kind, and for the user, script, subworkflow and condition kinds initializes the
 * progress strategy. setupDisplay then hands rendering to whichever step object is current, and
 * other event outcomes pass through unchanged.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsHelper;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeTaskCreationStrategy;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class WfCreateTaskWizardService implements UserService<TableViewEntitySelection>, CreateTaskConstants
{
    /**
     * Current wizard step: it starts as the documentation step, is replaced by each handled
     * Action, and is what setupDisplay renders.
     */
    private CreateTaskStep step;

    /**
     * Choice lists built during the first display and attached as enumeration facets to the bean
     * elements; they stay null until setupObjectContext runs.
     */
    private Nomenclature<String> stepTypes;
    private Nomenclature<String> conditionTypes;
    private Nomenclature<String> conditionProgressStrategyTypes;

    /**
     * Wizard data passed to every task step constructor, so values from earlier steps are still
     * available after the user switches steps.
     */
    private final StepInfo state;

    public WfCreateTaskWizardService()
    {
        this.state = new StepInfo();
        this.step = new CreateTaskDocumentationStep();
    }

    /**
     * Maps a task kind to the node-record path that holds that kind's settings, so variants share
     * one path: CONDITION, CONDITION_IFTRUE and CONDITION_IFFALSE all give the condition path.
     * Null input or an unlisted kind gives null, and doResetStep then clears nothing.
     */
    private static Path getPathForTaskType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum taskType)
    {
        if (taskType == null)
        {
            return null;
        }

        switch (taskType)
        {
            case USER:
            case USER_LEGACY:
                return WfsPaths._Pnode._UserTask;
            case SCRIPT:
                return WfsPaths._Pnode._ScriptTask;
            case WAIT:
                return WfsPaths._Pnode._WaitTask;
            case SUBWORKFLOW:
                return WfsPaths._Pnode._SubWorkflowsInvocation;
            case CONDITION:
            case CONDITION_IFFALSE:
            case CONDITION_IFTRUE:
                return WfsPaths._Pnode._Condition;
            default:
                return null;
        }
    }

    @Override
    public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext, final UserServiceObjectContextBuilder aBuilder)
    {
        // Runs only on the first display, so the record and the beans are registered once and
        // later events reuse them.
        if (aContext.isInitialDisplay())
        {
            // Set input parameters
            setupInputParameters(aContext);

            final Locale currentLang = aContext.getSession().getLocale();

            // The modelName parameter selects the process definition in the workflow definitions
            // branch, and both the node table and the link table are read from that definition.
            final ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, AdaptationName.forName(state.getModelName()));
            final WfsHelper wfsHelper = new WfsHelper(WorkflowRepository.getRepository(aContext.getRepository()));

            final AdaptationTable nodeTable = wfsHelper.getDefinitionAdaptation(processDefinitionKey).getTable(WfsPaths._Pnode.getPathInSchema());
            final AdaptationTable linkTable = wfsHelper.getDefinitionAdaptation(processDefinitionKey).getTable(WfsPaths._Plink.getPathInSchema());

            // Both tables must exist, even though only the node table receives the new record.
            if (nodeTable == null || linkTable == null)
            {
                throw new EbxRuntimeException("A table should be selected.");
            }

            // The new node is edited under _CreateTaskKey, and doResetStep clears its fields
            // through the same key.
            aBuilder.registerNewRecord(_CreateTaskKey, nodeTable);
            aBuilder.registerRecordOrDataSet(_NodeContainerKey, nodeTable.getContainerAdaptation());

            final BeanDefinition def = aBuilder.createBeanDefinition();
            aBuilder.registerBean(_SelectionKey, def);
            final BeanElement step_type = def.createElement(_Step_Type, SchemaTypeName.XS_STRING);
            step_type.setLabel(WorkflowMessages.get_Workflow_Services_Wizard_Creation_Step_Type_Label().formatMessage(currentLang));
            step_type.setDescription(WorkflowMessages.get_Workflow_Services_Wizard_Creation_Step_Type_Description().formatMessage(currentLang));
            // minOccurs 1 makes the step type mandatory, while the progress strategy below is
            // optional with minOccurs 0.
            step_type.setMinOccurs(1);
            // The list has to be built before addFacetEnumeration reads the field.
            initStepTypeList();
            step_type.addFacetEnumeration(stepTypes);

            final BeanDefinition condDef = aBuilder.createBeanDefinition();
            aBuilder.registerBean(_ConditionKey, condDef);
            final BeanElement conditionType = condDef.createElement(_Condition_Type, SchemaTypeName.XS_STRING);
            conditionType.setLabel(WorkflowMessages.get_Workflow_Services_Wizard_Creation_Condition_Type_Label().formatMessage(currentLang));
            conditionType.setDescription(WorkflowMessages.get_Workflow_Services_Wizard_Creation_Condition_Type_Description().formatMessage(currentLang));
            initConditionTypeList(currentLang);
            conditionType.setMinOccurs(1);
            conditionType.addFacetEnumeration(conditionTypes);

            final BeanElement conditionProgressStrategyType = condDef.createElement(_Condition_Progress_Strategy_Type, SchemaTypeName.XS_STRING);
            initConditionProgressStrategyTypeList(currentLang);
            conditionProgressStrategyType.setMinOccurs(0);
            conditionProgressStrategyType.addFacetEnumeration(conditionProgressStrategyTypes);
        }
    }

    /**
     * Clears the settings group of the previous task kind and the next-step execution mode, then
     * resets the user-task data in the state, but only when the type has changed. Example:
     * previous SCRIPT and current WAIT nulls the script-task group; a null previous type, or one
     * equal to the current type, changes nothing.
     */
    private void doResetStep(UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext)
    {
        final Path previousTaskPath = getPathForTaskType(state.getPreviousType());
        if ((state.getStepType() != state.getPreviousType()) && (previousTaskPath != null))
        {
            aContext.getValueContext(_CreateTaskKey, previousTaskPath).setNewValue(null);
            aContext.getValueContext(_CreateTaskKey, WfsPaths._Pnode._ExecutionModeOfNextStep).setNewValue(null);
            state.resetUserTask();
        }
    }

    @Override
    public UserServiceEventOutcome processEventOutcome(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext,
            final UserServiceEventOutcome anEventOutcome)
    {
        // Only Action outcomes drive navigation, and they are consumed by returning null; any
        // other outcome goes back to the framework unchanged.
        if(anEventOutcome instanceof Action)
        {
            Action action = (Action) anEventOutcome;
            switch (action)
            {
                case WAIT_TASK_STEP:
                {
                    // updatePreviousType runs before the step changes, so doResetStep compares the
                    // type from before this event with the current one.
                    state.updatePreviousType();
                    step = new CreateTaskWaitStep(state);
                    doResetStep(aContext);
                    break;
                }
                // The documentation step gets no shared state and no progress-strategy
                // initialization.
                case DOCUMENTATION_STEP:
                {
                    state.updatePreviousType();
                    step = new CreateTaskDocumentationStep();
                    doResetStep(aContext);
                    break;
                }
                case USER_TASK_LEGACY_STEP:
                {
                    state.updatePreviousType();
                    // The type and user-task version are set after updatePreviousType, so the
                    // previous type still holds the earlier choice and doResetStep can detect a
                    // switch from another kind.
                    state.setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.USER_LEGACY);
                    state.setUserTaskVersion(WfbUserTask.UserTaskVersion.SERVICE_DECLARATION_KEY);
                    step = new CreateTaskUserStep(state);
                    doResetStep(aContext);
                    // Called after doResetStep, so anything it writes is not cleared by the reset
                    // in the same event.
                    step.initProgressStrategy(aContext);
                    break;
                }
                case USER_TASK_STEP:
                {
                    state.updatePreviousType();
                    state.setStepType(WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.USER);
                    state.setUserTaskVersion(WfbUserTask.UserTaskVersion.MONO_WORKITEM);
                    step = new CreateTaskUserStep(state);
                    doResetStep(aContext);
                    step.initProgressStrategy(aContext);
                    break;
                }
                case SCRIPT_TASK_STEP:
                {
                    state.updatePreviousType();
                    step = new CreateTaskScriptStep(state);
                    doResetStep(aContext);
                    step.initProgressStrategy(aContext);
                    break;
                }
                case SUBWORKFLOW_TASK_STEP:
                {
                    state.updatePreviousType();
                    step = new CreateTaskSubworkflowStep(state);
                    doResetStep(aContext);
                    step.initProgressStrategy(aContext);
                    break;
                }
                case CONDITION:
                {
                    state.updatePreviousType();
                    step = new CreateTaskConditionStep(state);
                    doResetStep(aContext);
                    step.initProgressStrategy(aContext);
                    break;
                }
                // An unlisted action keeps the current step, yet it is still consumed by returning
                // null.
                default:
                    break;
            }
            return null;
        }
        else
        {
            return anEventOutcome;
        }

    }

    @Override
    public void validate(final UserServiceValidateContext<TableViewEntitySelection> aContext)
    {
    }

    /**
     * Display depends entirely on the last Action handled, because the current step builds the
     * whole view.
     */
    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, final UserServiceDisplayConfigurator aConfigurator)
    {
        // Step builds the display
        step.setupDisplay(aContext, aConfigurator);
    }

    /**
     * Builds the four execution-mode choices, each keyed by the mode's formatted value and
     * labelled in the given locale.
     */
    private void initConditionProgressStrategyTypeList(Locale locale)
    {
        conditionProgressStrategyTypes = new Nomenclature<>(4);
        conditionProgressStrategyTypes.addItemWithMessage(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS.format(), UserMessage.createInfo(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS.getLabel().formatMessage(locale)));
        conditionProgressStrategyTypes.addItemWithMessage(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.format(), UserMessage.createInfo(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.getLabel().formatMessage(locale)));
        conditionProgressStrategyTypes.addItemWithMessage(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_FALSE.format(), UserMessage.createInfo(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_FALSE.getLabel().formatMessage(locale)));
        conditionProgressStrategyTypes.addItemWithMessage(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_TRUE.format(), UserMessage.createInfo(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_TRUE.getLabel().formatMessage(locale)));
    }

    /**
     * Adds one entry per CONDITION_TYPE constant, keyed by the constant name and labelled with its
     * localized title.
     */
    private void initConditionTypeList(Locale locale)
    {
        int size = 2;
        conditionTypes = new Nomenclature<>(size);
        final CONDITION_TYPE[] conditionTypesList = CONDITION_TYPE.values();
        for (final CONDITION_TYPE type : conditionTypesList)
        {
            conditionTypes.addItemWithMessage(type.name(), UserMessage.createInfo(type.getTitle().formatMessage(locale)));
        }
    }

    /**
     * The legacy user-task choice appears only when the legacy mode property is on, and the
     * capacity grows from 6 to 7 in that case. Keys are the names of each type's step value, not
     * the STEP_TYPE constant names.
     */
    private void initStepTypeList()
    {
        int size = 6;
        final boolean workflowLegacyUserTaskModeActivated = VM.getWorkflowProperties().isWorkflowLegacyUserTaskModeActivated();
        if (workflowLegacyUserTaskModeActivated)
        {
            size = 7;
        }
        stepTypes = new Nomenclature<>(size);

        final List<STEP_TYPE> services = Arrays.asList(STEP_TYPE.values());

        for (final STEP_TYPE service : services)
        {
            if (workflowLegacyUserTaskModeActivated || !service.equals(STEP_TYPE.USER_TASK_LEGACY))
            {
                stepTypes.addItemWithMessage(service.getStep().name(), service.getTitle());
            }
        }
    }

    /**
     * Copies the request parameters into the shared state; setupObjectContext uses modelName right
     * after this to locate the process definition.
     */
    private void setupInputParameters(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext)
    {
        state.setFrom(aContext.getParameter("from"));
        state.setTo(aContext.getParameter("to"));
        state.setRole(aContext.getParameter("role"));
        state.setModelName(aContext.getParameter("modelName"));
        state.setDocumentationName(aContext.getParameter("documentationName"));
        state.setDocumentationDesc(aContext.getParameter("documentationDescription"));
        state.setLocation(aContext.getParameter("location"));
    }
}
