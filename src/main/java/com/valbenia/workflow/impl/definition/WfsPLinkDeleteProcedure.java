/*
 * Deletes the process-definition links that match a predicate. The base class's execute selects
 * the matching link rows and calls action on each one; here action hands each row to removeLink,
 * and the after-complete hook does nothing. Callers build instances only through the two static
 * factories.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

@EBXReflection
final class WfsPLinkDeleteProcedure extends WfsPLinkAbstractProcedure
{
    /**
     * The constructor is private, so the factories below are the only way to obtain the predicate
     * that the base class stores and later passes to selectLinks.
     */
    private WfsPLinkDeleteProcedure(WorkflowRepository aWorkflowRepository, ProcessDefinitionKey aProcessDefinitionKey, String aPredicate)
    {
        super( aWorkflowRepository, aProcessDefinitionKey, aPredicate );
    }

    /**
     * Create a procedure used to remove ALL the process definition connections.
     *<p>
     * DANGEROUS!
     */
    static WfsPLinkDeleteProcedure buildDeleteAllProcedure(WorkflowRepository aWorkflowRepository, ProcessDefinitionKey aProcessDefinitionKey)
    {
        // The base class receives a null predicate here, and selectLinks passes that null straight
        // to createRequestResult.
        return new WfsPLinkDeleteProcedure( aWorkflowRepository, aProcessDefinitionKey, null );
    }

    /**
     * Create a procedure used to remove connexions identified by the given predicate.
     */
    static WfsPLinkDeleteProcedure buildDeleteProcedure(WorkflowRepository aWorkflowRepository, ProcessDefinitionKey aProcessDefinitionKey, String aPredicate)
    {
        return new WfsPLinkDeleteProcedure( aWorkflowRepository, aProcessDefinitionKey, aPredicate );
    }

    /**
     * Each link that selectLinks returns is removed as soon as it is visited, before the next link
     * is handled.
     */
    @Override
    protected void action(final ProcedureContext aContext, final Adaptation aLink) throws OperationException, IllegalArgumentException
    {
        this.removeLink( aContext, aLink );
    }

    /**
     * There is no deferred work: every deletion has already happened inside action.
     */
    @Override
    protected void handleAfterComplete(final ProcedureContext aContext) { }

}
