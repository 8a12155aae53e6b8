/*
 * Builds XPath predicate strings for requests on the work item table. Most compare a field path
 * with a key's format() wrapped in single quotes. getWorkItemsAllocatedOrStarted instead quotes
 * the user through XPaExpressionHelper, and the state-based methods combine the State predicates
 * with or and and.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;

/**
 * Cette classe contient les prédicats utilisés pour les requêtes sur la table des work items.
 */
public final class WfiWorkItemPredicateUtils {


	
    public static final String forInteraction(PrimaryKey interactionKey)
    {
      return WfiPaths._Execution_WorkItem._Interaction_InteractionKey.format()+" = '"+interactionKey.format()+"'";
    }

    /**
     * Matches both the token and its current process node, as in "<tokenPath> = '<pk>' and
     * <pnodePath> = '<pnode>'". forTokenLastUserTask uses the last user task node instead, and
     * forTokenAll drops the node condition.
     */
    public static final String forToken(WfiToken token)
    {
      return WfiPaths._Execution_WorkItem._Token.format()+" = '"+token.getPrimaryKey().format()+"' and "+WfiPaths._Execution_WorkItem._Pnode.format()+" = '"+token.getPNodeString()+"'";
    }

    public static final String forTokenLastUserTask(WfiToken token)
    {
      return WfiPaths._Execution_WorkItem._Token.format()+" = '"+token.getPrimaryKey().format()+"' and "+WfiPaths._Execution_WorkItem._Pnode.format()+" = '"+token.getLastUserTaskPNodeString()+"'";
    }

    public static final String forTokenAll(WfiToken token)
    {
      return WfiPaths._Execution_WorkItem._Token.format()+" = '"+token.getPrimaryKey().format()+"'";
    }

    public static final String forProcessDefinitionPublished(WfiProcessPublication processDefinitionPublished)
    {
      return WfiPaths._Execution_WorkItem._Publication.format()+" = '"+ processDefinitionPublished.getPrimaryKey().format()+"'";
    }
    /**
     * The three state terms are joined with or and not parenthesized, so a caller adding an and
     * condition must wrap the result in parentheses.
     */
    public static final String getOfferedAllocatedOrStartedWorkitems()
    {
      return WfiWorkItem.State.OFFERED.getPredicate() +
              " or " +
              WfiWorkItem.State.ALLOCATED.getPredicate() +
              " or " + WfiWorkItem.State.STARTED.getPredicate() ;
    }

    /**
     * The state alternatives are parenthesized so that the and with the allocatedTo test applies
     * to both ALLOCATED and STARTED.
     */
    public static final String getWorkItemsAllocatedOrStarted(final UserReference user)
    {
      final String allocatedTo = WfiPaths._Execution_WorkItem._AllocatedTo.format();
      final String userExpression = XPaExpressionHelper.quoteStringValue(user.format());
      final String allocatedToPredicate = XPaExpressionHelper.format(allocatedTo, XPoAtomic.STRING_EQUAL, userExpression);
      return "( (" +  WfiWorkItem.State.ALLOCATED.getPredicate() +
              " or " +
              WfiWorkItem.State.STARTED.getPredicate() + ")" + " and " + allocatedToPredicate + ") ";
    }

    /**
     * contains() makes this a substring test on the offeredTo field, with the role's format()
     * placed in double quotes.
     */
    public static final String getWorkItemsOfferedToRole(final Role role)
    {
      return WfiWorkItem.State.OFFERED.getPredicate() +
              " and contains("+WfiPaths._Execution_WorkItem._OfferedTo.format()+",\"" + role.format()+ "\")" ;
    }
}
