/*
 * Moves the outgoing link of a given role from one node to a new target. The predicate selects the
 * links that leave the from node with that role. For each one, action looks up the single matching
 * link and removes it, unless the from/to pair is already linked. handleAfterComplete then creates
 * the new link once, after all removals, and marks the target as first in process when the source
 * is the initial transition. A null target key stands for the final step: the old link is removed
 * and no link is created.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.XPathExpressionHelper;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.List;

@EBXReflection
final class WfsPLinkRelinkProcedure extends WfsPLinkAbstractProcedure
{
    /**
     * Keys are stored as strings and are null when the Integer given was null.
     */
    private final String fromNode;
    private final String toNode;
    private final String role;

    private WfsPLinkRelinkProcedure(final WorkflowRepository aWorkflowRepository,
                                    final ProcessDefinitionKey aProcessDefinitionKey,
                                    final String aPredicate,
                                    final Integer aFromNodeKey,
                                    final Integer aToNodeKey,
                                    final String aRole)
    {
        super( aWorkflowRepository, aProcessDefinitionKey, aPredicate );

        this.fromNode = ( aFromNodeKey  != null)? aFromNodeKey.toString() : null;
        this.toNode   = ( aToNodeKey    != null)? aToNodeKey.toString() : null;
        this.role = aRole;
    }

    static WfsPLinkRelinkProcedure buildRelinkProcedure( final WorkflowRepository aWorkflowRepository,
                                                         final ProcessDefinitionKey aProcessDefinitionKey,
                                                         final Integer aFromNodeKey,
                                                         final Integer aToNodeKey,
                                                         final String aRole)
    {
        // The selection predicate uses the same from key and role that the procedure keeps in its
        // fields.
        return new WfsPLinkRelinkProcedure( aWorkflowRepository
                                          ,aProcessDefinitionKey
                                          ,WfsPLinkPredicateUtils.forParentNodePrimaryKeyAndRole( ( aFromNodeKey  != null)? aFromNodeKey.toString() : null,  aRole )
                                          ,aFromNodeKey
                                          ,aToNodeKey
                                          ,aRole
                                          );
    }

    @Override
    protected void action(final ProcedureContext aContext, final Adaptation aLink) throws OperationException, IllegalArgumentException
    {
        // getLinkFromNodeAndRole throws IllegalArgumentException unless exactly one link leaves
        // this node with the stored role.
        final Adaptation fromNode = this.getFromNode(aLink);
        final Adaptation oldLink = this.getLinkFromNodeAndRole( fromNode, this.role );

        // The duplicate check runs before removeLink, so a forbidden relink throws before the old
        // link is deleted.
        if ( this.isNodeAlreadyLinked() )
            throw OperationException.createError( WorkflowErrorMessages.get_Rest_DiagramService_Model_Relink_ForbiddenOperation() );

        this.removeLink( aContext, oldLink );
    }

    private boolean isNodeAlreadyLinked()
    {
        if ( !this.toNodeIsFinalStep() )
        {
            // This finds links with the exact from/to pair, using literal field names. For
            // example, with from 3 and to 7, any existing 3→7 link makes the relink forbidden.
            final List<Adaptation> adaptations = this.getLinkTable().selectOccurrences("fromNode="+XPathExpressionHelper.encodeLiteralStringWithDelimiters(String.valueOf(this.fromNode))+" and toNode="+XPathExpressionHelper.encodeLiteralStringWithDelimiters(String.valueOf(this.toNode)));
            if ( adaptations.size() > 0)
                return true;
        }

        return false;
    }

    private boolean toNodeIsFinalStep()
    {
        // A null target key means the link goes to the final step.
        return this.toNode == null;
    }

    @Override
    protected void handleAfterComplete(final ProcedureContext aContext) throws OperationException
    {
        if ( this.toNodeIsFinalStep() )
            return;

        // The pair is checked again after all removals, so createLink is not reached when a
        // from/to link already exists.
        if ( this.isNodeAlreadyLinked() )
            throw OperationException.createError( WorkflowErrorMessages.get_Rest_DiagramService_Model_Relink_ForbiddenOperation() );

        // The stored role string is parsed back into the enum that createLink expects.
        this.createLink( aContext, this.fromNode, this.toNode, WfsPLink.Role.parse( this.role ));

        // When the source is the initial transition, the new target is flagged as first in
        // process.
        if ( this.isInitialTransition( this.fromNode ))
        {
            this.setFirstInProcess( aContext, this.toNode );
        }
    }
}
