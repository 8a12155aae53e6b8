/*
 * Lists history operation types, each with a fixed integer code. Only WORKFLOW_COMPLETED and
 * WORKFLOW_FORCED_TERMINATED override getEndType, so isLastEvent is true for exactly those two.
 */
package com.valbenia.workflow.impl.history;

public enum WfiOperationType
{
    ERROR(0),
    WORKFLOW_STARTED(1),
    WORKFLOW_COMPLETED(2)
    {
        @Override
        WfiEndType getEndType()
        {
            return WfiEndType.NORMAL;
        }
    },
    WORKFLOW_FORCED_TERMINATED(3)
    {
        @Override
        WfiEndType getEndType()
        {
            return WfiEndType.FORCED;
        }
    },
    LEGACY_OTHER(4),
    STEP_STARTED(11),
    STEP_RESTARTED(12),
    STEP_COMPLETED(13),
    WAIT_TASK_WAITING(14),
    WAIT_TASK_RESUME_MESSSAGE_RECEIVED(15),
    WAIT_TASK_FORCED_RESUME(16),
    WORK_ITEM_STARTED(21),
    WORK_ITEM_COMPLETED(22),
    WORK_ITEM_ENDED(23),
    WORK_ITEM_ALLOCATED(24),
    WORK_ITEM_DEALLOCATED(25),
    WORK_ITEM_HANDLED_TO_FOLLOW_UP(26),
    WORK_ITEM_HANDLED_BEYOND_THRESHOLD(27),
    WORK_ITEM_OFFERED(28),
    SUB_WORKFLOW_TASK_ALL_STARTED(40);

    /**
     * The codes are not contiguous: they form groups 0–4, 11–16, 21–28 and 40.
     */
    private final Integer code;

    WfiOperationType(final int aCode)
    {
        code = aCode;
    }

    final Integer code()
    {
        return code;
    }

    /**
     * The default null marks an operation that does not end the workflow.
     */
    WfiEndType getEndType()
    {
        return null;
    }

    final boolean isLastEvent()
    {
        return null != getEndType();
    }

    final boolean isRestarted()
    {
        return STEP_RESTARTED == this;
    }

    final boolean isError()
    {
        return ERROR == this;
    }
}
