/*
 * Computed schema value reporting the mail manager's state as the string "running" or "stopped".
 * getValue resolves the workflow repository from the record's home repository and asks its mail
 * helper, which reports false when no mail manager exists.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;

/**
 * Value function used to return the state of the mail manager: "running" or "stopped".
 *
 */
@EBXReflection
public final class WfcSMTPValueFunction implements ValueFunction
{
    @Override
    public void setup(ValueFunctionContext context)
    {
        // nothing here.
    }

    @Override
    public Object getValue(Adaptation anAdaptation)
    {
        // With no record there is no status, so the value is null rather than "stopped".
        if (anAdaptation == null)
            return null;
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(
                anAdaptation.getHome().getRepository());
        boolean mailManagerActivated = workflowRepository.getMailHelper().isMailManagerActivated();
        return mailManagerActivated ? "running" : "stopped";
    }
}
