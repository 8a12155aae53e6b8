package com.valbenia.workflow.impl.history;

/**
 * Each code is the integer stored with an event. The history is matched against it with
 * code().equals.
 */
public enum WfiEventType
{
    /**
     * 0: Event type is Workflow.
     */
    WORKFLOW(0),

    /**
     * 1: Event type is User Task.
     */
    USER_TASK(1),

    /**
     * 2: Event type is Work Item.
     */
    WORK_ITEM(2),

    /**
     * 3: Event type is Script Task.
     */
    SCRIPT_TASK(3),

    /**
     * 4: Event type is Wait Task.
     */
    WAIT_TASK(4),

    /**
     * 5: Event type is Condition Step.
     */
    CONDITION_STEP(5),

    /**
     * 6: Event type is Sub-Workflow Task.
     */
    SUB_WORKFLOW_TASK(6);

    private final Integer code;

    private WfiEventType(final int aCode)
    {
        code = Integer.valueOf(aCode);
    }

    final Integer code()
    {
        return code;
    }

    /**
     * Every type except WORKFLOW belongs to a step.
     */
    boolean isStepEvent()
    {
        return this != WORKFLOW;
    }
}
