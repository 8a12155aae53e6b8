package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the instance value and its dataset after a data type record has been
 * deleted.
 */
@EBXPublicAPI
public interface AfterDeleteInstanceContext extends InstanceTriggerExecutionContext
{
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public abstract ProcedureContext getProcedureContext();
}
