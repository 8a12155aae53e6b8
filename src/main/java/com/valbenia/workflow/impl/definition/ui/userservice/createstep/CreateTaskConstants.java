/*
 * Shared names for the task-creation wizard. ObjectKeys identify the value-context objects that
 * the steps read and write, and Paths address fields inside them. Action values are the event
 * outcomes that move between steps. STEP_TYPE pairs each selectable step kind with its Action and
 * label. The CONDITION_TYPE names and the step-type strings are compared by constant name, so the
 * values stored in the forms must match these names exactly.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceEventOutcome;

public interface CreateTaskConstants {
    ObjectKey _CreateTaskKey = ObjectKey.forName("task");
    ObjectKey _SelectionKey = ObjectKey.forName("selection");
    ObjectKey _NodeContainerKey = ObjectKey.forName("node");
    ObjectKey _ConditionKey = ObjectKey.forName("condition");

    /**
     * CreateTaskConditionStep compares the stored form value against IF_TRUE.name(), so renaming a
     * constant changes which value counts as true.
     */
    enum CONDITION_TYPE {
        IF_TRUE(WorkflowMessages.get_Workflow_Role_IfTrue()),
        IF_FALSE(WorkflowMessages.get_Workflow_Role_IfFalse());

        private final UserMessageRef title;

        UserMessageRef getTitle() {
            return this.title;
        }

        CONDITION_TYPE(final UserMessageRef aTitle) {
            this.title = aTitle;
        }
    }

    String FROM = "from";
    /**
     * A char plus a String concatenates, so this is "{from}". The other _GENERICVALUE constants
     * follow the same pattern, giving "{to}", "{role}" and so on.
     */
    String FROM_GENERICVALUE = '{' + FROM + '}';
    String TO = "to";
    String TO_GENERICVALUE = '{' + TO + '}';
    String ROLE = "role";
    String ROLE_GENERICVALUE = '{' + ROLE + '}';
    String TYPE = "type";
    String TYPE_GENERICVALUE = '{' + TYPE + '}';
    String KEY = "key";
    String KEY_GENERICVALUE = '{' + KEY + '}';
    String MODELNAME = "modelName";
    String MODELNAME_GENERICVALUE = '{' + MODELNAME + '}';
    String LOCATION = "location";
    String LOCATION_GENERICVALUE = '{' + LOCATION + '}';
    /**
     * Unlike the keys above, NAME and DESCRIPTION have no brace-wrapped form.
     */
    String NAME = "documentationName";
    String DESCRIPTION = "documentationDescription";

    /**
     * The documentation step returns Action.valueOf of the selected step-type string, so each
     * value stored there must be one of these constant names. DOCUMENTATION_STEP is the outcome
     * the back buttons return.
     */
    enum Action implements UserServiceEventOutcome {
        DOCUMENTATION_STEP,
        USER_TASK_STEP,
        SCRIPT_TASK_STEP,
        WAIT_TASK_STEP,
        CONDITION,
        USER_TASK_LEGACY_STEP,
        SUBWORKFLOW_TASK_STEP
    }

    /**
     * Breadcrumb and title labels: ROOT_BREADCRUMB and DOC_STEP_1 start every chain, and one of
     * the *_STEP_2 messages ends it.
     */
    UserMessageRef ROOT_BREADCRUMB = WorkflowMessages.get_Workflow_Services_Wizard_Creation_Step_Root_Label();
    UserMessageRef DOC_STEP_1 = WorkflowMessages.get_Workflow_Services_Wizard_Creation_Step_Information_Label();
    UserMessageRef USER_TASK_STEP_2 = WorkflowMessages.get_Workflow_Task_User();
    UserMessageRef SCRIPT_TASK_STEP_2 = WorkflowMessages.get_Workflow_Task_Script();
    UserMessageRef WAIT_TASK_STEP_2 = WorkflowMessages.get_Workflow_Task_WaitTask();
    UserMessageRef SUBWORKFLOW_TASK_STEP_2 = WorkflowMessages.get_Workflow_Task_SubWorkflowsInvocation();
    UserMessageRef CONDITION_TASK_STEP_2 = WorkflowMessages.get_Workflow_Task_Condition();

    Path _Step_Type = Path.parse("stepType");
    Path _Condition_Type = Path.parse("conditionType");
    Path _Condition_Progress_Strategy_Type = Path.parse("conditionProgressStrategyType");

    /**
     * Each step kind maps to the Action that leads to its page. For example, CONDITION maps to
     * Action.CONDITION, and its label uses the same message as CONDITION_TASK_STEP_2.
     */
    enum STEP_TYPE {
        USER_TASK(Action.USER_TASK_STEP, WorkflowMessages.get_Workflow_Task_User()),
        USER_TASK_LEGACY(Action.USER_TASK_LEGACY_STEP, WorkflowMessages.get_Workflow_Task_User_LegacyMode()),
        SCRIPT_TASK(Action.SCRIPT_TASK_STEP, WorkflowMessages.get_Workflow_Task_Script()),
        WAIT_TASK(Action.WAIT_TASK_STEP, WorkflowMessages.get_Workflow_Task_WaitTask()),
        SUBWORKFLOW(Action.SUBWORKFLOW_TASK_STEP, WorkflowMessages.get_Workflow_Task_SubWorkflowsInvocation()),
        CONDITION(Action.CONDITION, WorkflowMessages.get_Workflow_Task_Condition());

        private final Action step;
        private final UserMessage title;

        Action getStep() {
            return this.step;
        }

        UserMessage getTitle() {
            return this.title;
        }

        STEP_TYPE(Action step, UserMessage aTitle) {
            this.title = aTitle;
            this.step = step;
        }
    }
}
