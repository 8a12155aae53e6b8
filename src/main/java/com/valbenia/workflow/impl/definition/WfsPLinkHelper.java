/*
 * Builds WfsPLink objects from the link records of a process definition, and runs relink and
 * delete procedures over those records. Reads go through the shared WfsHelper container, which
 * supplies the definition adaptation and the node helper. Changes are made by building a
 * WfsPLinkRelinkProcedure or a WfsPLinkDeleteProcedure with a predicate from
 * WfsPLinkPredicateUtils. That procedure is executed through a ProgrammaticService bound to the
 * workflow definitions home, and a failed result is rethrown as an OperationException.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.util.List;

/**
  * Provides helpful methods.
 */
@EBXInternalAPI
public final class WfsPLinkHelper
{
    /**
     * Shared helper that resolves a definition key to its adaptation and that also provides the
     * node helper used by relink.
     */
    private final WfsHelper container;

    protected WfsPLinkHelper(final WfsHelper aWfsHelper) {
        this.container = aWfsHelper;
    }

    /**
     * Creates a process definition link for creation.
     */
    public WfsPLink newPLinkForCreate(ProcessDefinitionKey definitionKey, ProcedureContext aProcedureContext)
    {
        // The new link is bound to the definition record and to the caller's procedure context,
        // and nothing is written at this point.
        Adaptation adaptation = container.getDefinitionAdaptation(definitionKey);
        WfsPLink object = new WfsPLink();
        object.mdpAdapter().initForCreate(adaptation,aProcedureContext);
        return object;
    }

    /**
     * Creates a process definition link.
     */
    public WfsPLink newPLinkForAdaptation(Adaptation aRecord)
    {
        WfsPLink object = new WfsPLink();
        object.mdpAdapter().initForRead(aRecord);
        return object;
    }

    /**
     * Creates a process definition link to create.
     */
    public WfsPLink newPLinkToCreateNow(ProcessDefinitionKey definitionKey, WfsPNode fromNode, WfsPNode toNode, WfsPLink.Role aRole, ProcedureContext aProcedureContext) throws OperationException
    {
        WfsPLink plink = this.newPLinkForCreate( definitionKey, aProcedureContext );

        plink.setFromNode( fromNode );
        plink.setToNode( toNode );
        plink.setRole( aRole );

        // The row is persisted only here, after from node, to node and role have all been set on
        // the object.
        plink.mdpAdapter().doCreateRoot(aProcedureContext);

        return plink;
    }

    /**
     *  Access facility used when a plink should be accessed as a leaf, i.e. for read-only purpose.
     *
     * @param fromNode A non null source node.
     * @param toNode A non null destination node.
     * @return <code>null</code> if no link could be found
     */
    public WfsPLink newPLinkOrNull( final WfsPNode fromNode, final WfsPNode toNode)
    {
        // Both nodes are checked up front because the primary keys of both are formatted below.
        if ( fromNode == null )
            throw new IllegalArgumentException("fromNode should not be null.");
        if ( toNode == null)
            throw new IllegalArgumentException("toNode should not be null.");

        final AdaptationTable table = fromNode.mdpAdapter().getTableContainer().getTable( WfsPaths._Plink.getPathInSchema() );
        // The link key is made from the source key followed by the destination key; swapping the
        // two would look up the link in the opposite direction.
        final PrimaryKey pk = table.computePrimaryKey( new Object[]{ fromNode.getPrimaryKey().format(), toNode.getPrimaryKey().format() });
        final Adaptation link = table.lookupAdaptationByPrimaryKey( pk );
        // A missing row gives null instead of an exception.
        if ( link==null)
            return null;

        return this.newPLinkForAdaptation( link );
    }

    public void collectPLinkForGraphicalView(final List<WfsPLink> collector, WfiToken token) throws OperationException
    {
        // The definition is reached through the token's process instance, then its publication,
        // then the definition itself.
        WfsProcessDefinition processDefinition = token.getProcessInstance().getProcessPublication().getProcessDefinition();
        Adaptation definitionAdaptation = container.getDefinitionAdaptation(processDefinition.getKey());
        AdaptationTable linkTable = definitionAdaptation.getTable( WfsPaths._Plink.getPathInSchema() );
        // The request has no filter, so it reads every link row of the definition; the result is
        // closed when the block ends.
        try( RequestResult result = linkTable.createRequest().execute())
        {
            // An empty result logs a workflow error tied to the token and then throws, so nothing
            // is added to the collector.
            if (result == null || result.isEmpty())
            {
                WorkflowError error = new WorkflowError( WorkflowErrorMessages.get_Ebx_BusinessError(), "No definition link found for the specified token.",token );
                error.log();
                throw OperationException.createError("No definition link found for the specified token.");
            }
            else
            {
                // Each row is wrapped for reading and appended to the caller's list, which must
                // therefore be non-null and mutable.
                for ( Adaptation record : result )
                {
                    final WfsPLink link = this.newPLinkForAdaptation(record);
                    collector.add(link);
                }
            }
        }
    }

	public void relink(final Session aSession
                      ,final WorkflowRepository aRepository
                      ,final ProcessDefinitionKey aProcessDefinitionKey
                      ,final Integer fromNode
                      ,final Integer toNode
                      ,final String role) throws OperationException
	{

        // Only condition nodes keep the role the caller passed. For any other node the role is
        // forced to OTHER, so a role of "true" given for a plain step node is replaced by the
        // formatted OTHER value.
        final WfsPNodeHelper nodeHelper = this.container.getPNodeHelper();
        final String currentRole;
        if ( !nodeHelper.isCondition( aProcessDefinitionKey, fromNode ))
            currentRole = WfsPLink.Role.OTHER.format();
        else
            currentRole = role;

        // The procedure selects the links that leave fromNode with currentRole and reconnects them
        // to toNode.
        final WfsPLinkRelinkProcedure relinkProcedure = WfsPLinkRelinkProcedure.buildRelinkProcedure( aRepository, aProcessDefinitionKey, fromNode, toNode, currentRole );
		final ProgrammaticService programmaticService = ProgrammaticService.createForSession(aSession, aRepository.getWorkflowDefinitionsHome());
        final ProcedureResult result = programmaticService.execute( relinkProcedure );

        // A failure inside the procedure reaches the caller as an OperationException that wraps
        // the procedure's own exception.
        if ( result.hasFailed() )
            throw OperationException.createError( result.getException() );
	}

    /**
     * Remove a whole number of connexions identified by their "from" and "to" keys node.
     */
    public void removeLinks(final Session aSession
                           ,final WorkflowRepository aRepository
                           ,final ProcessDefinitionKey aProcessDefinitionKey
                           ,final WfsPLinkPredicateUtils.LinkDescriptor... links
                           ) throws OperationException
    {
        // All descriptors are joined with "or" into one predicate, so every listed link is deleted
        // in a single procedure run; an empty list produces an empty predicate string.
        removeLinkWithPredicate( aSession
                                ,aRepository
                                ,aProcessDefinitionKey
                                ,WfsPLinkPredicateUtils.forListOfChildAndParentNodesPrimaryKeys( links )
                                );
    }

	/**
	 * Remove a single connexion between two nodes.
	 */
	public void removeLinkBetween(final Session aSession
	                             ,final WorkflowRepository aRepository
	                             ,final ProcessDefinitionKey aProcessDefinitionKey
	                             ,final int fromNode
	                             ,final int toNode) throws OperationException
	{
	    // The predicate helper expects the child (to) key first and the parent (from) key second,
	    // which is why the argument order is reversed here. The int keys are turned into strings
	    // by concatenation.
	    removeLinkWithPredicate( aSession
	                            ,aRepository
	                            ,aProcessDefinitionKey
	                            ,WfsPLinkPredicateUtils.forChildAndParentNodesPrimaryKey( toNode + "", fromNode + "" )
	                            );
	}

	private void removeLinkWithPredicate(final Session session,
	                                     final WorkflowRepository aRepository,
	                                     final ProcessDefinitionKey aProcessDefinitionKey,
	                                     final String aPredicate) throws OperationException {
	    // The delete procedure is built here and then run in the given session; a failed result is
	    // rethrown below.
	    final WfsPLinkDeleteProcedure linkRemovalProcedure = WfsPLinkDeleteProcedure.buildDeleteProcedure( aRepository, aProcessDefinitionKey, aPredicate );
        final ProgrammaticService programmaticService = ProgrammaticService.createForSession(session, aRepository.getWorkflowDefinitionsHome());
        final ProcedureResult result = programmaticService.execute( linkRemovalProcedure );

        if ( result.hasFailed() )
            throw OperationException.createError( result.getException() );
	}
}
