/*
 * Records workflow-level history events. The event type is WORKFLOW, the false step flag means no
 * step record is read or created, and nothing runs after the event is written.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiToken;

final class WfiEventProcedure extends WfiEventProcedureAbstract
{
    public WfiEventProcedure(final WfiToken aToken, final WfiOperationType anOperationType) throws OperationException
    {
        super(aToken, anOperationType, false);
    }

    @Override
    protected WfiEventType getType()
    {
        return WfiEventType.WORKFLOW;
    }

    @Override
    protected void afterExecute(ProcedureContext aContext)
    {
        // Nothing to do
    }
}
