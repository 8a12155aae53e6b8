package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * An API internal abstract procedure used to scan
 * Process definition WFS Plink(s) and execute some action on it.
 *<p>
 * Implementor should be views has "verb" operation on Process definition Plink
 * such as:
 *<ul>
 *<li>Delete.
 *<li>Reconnect.
 *<li>...
 *</ul>
 *<p>
 * A such, an implementor should implements the method
 *<ul>
 *<li>{@link #action(ProcedureContext, Adaptation)} to perform (or queue) the action to execute
 * onto the number identified by its selection predicate,
 *<li>{@link #handleAfterComplete(ProcedureContext)} to for multiple link operation that should
 * be executed after all the links have been executed once.
 *</ul>
 */
@EBXReflection
abstract class WfsPLinkAbstractProcedure implements WfsProcedure
{

    /**
     * Both tables come from the definition dataset resolved once in the constructor, and every
     * lookup and delete made by this procedure works on them.
     */
    private final AdaptationTable linkTable;
    private final AdaptationTable nodeTable;
    private final Adaptation modelAdaptation;
    private final String predicate;

    @Override
	public final Adaptation getModelAdaptation()
    {
	    return modelAdaptation;
    }

    /**
     * Resolves the definition dataset from the key and caches its link and node tables. The
     * predicate is kept as given and may be null.
     */
    protected WfsPLinkAbstractProcedure(final WorkflowRepository aWorkflowRepository, final ProcessDefinitionKey aProcessDefinitionKey, final String aPredicate)
    {
        final WfsHelper wfsHelper = new WfsHelper(aWorkflowRepository);
        this.modelAdaptation = wfsHelper.getDefinitionAdaptation(aProcessDefinitionKey);
        this.linkTable = this.getModelAdaptation().getTable( WfsPaths._Plink.getPathInSchema() );
        this.nodeTable = this.getModelAdaptation().getTable( WfsPaths._Pnode.getPathInSchema() );
        this.predicate = aPredicate;
    }

    @Override
    public void execute(final ProcedureContext aContext) throws Exception
    {
        // Privileges are granted for the whole procedure so that the deletes and updates made by
        // subclasses are not refused by the session's permissions.
        aContext.setAllPrivileges(true);

        // Matching links are copied into a list and their result is closed before any action runs.
        // The actions can then delete or create links without iterating an open result over the
        // same table.
        final List<Adaptation> linksToProcess = this.selectLinks();

        for (Adaptation link : linksToProcess) {
            this.action(aContext, link);
        }

        // Called once after the loop, even when the predicate matched no link.
        this.handleAfterComplete(aContext);
    }

    /**
     * Implementor should implements this to process the requested action onto the number.
     */
    protected abstract void action(ProcedureContext aContext, Adaptation aLink) throws OperationException, IllegalArgumentException;

    /**
     * Implementor should implements this to process all link action together.
     *<p>
     * Intended for usage when records are selected using a predicate based on a target node.
     */
    protected abstract void handleAfterComplete(ProcedureContext aContext) throws OperationException, IllegalArgumentException;

    /**
     * The stored ToNode value is parsed as a node primary key and looked up in the node table.
     */
    protected final Adaptation getToNode(final Adaptation aLink)
    {
        final String toNodeKeyString = aLink.getString( WfsPaths._Plink._ToNode );
        return this.getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString( toNodeKeyString ));
    }

    protected List<Adaptation> getLinksConnectedToNode(final Adaptation aNode)
    {
        final String aNodePk = aNode.get_int( WfsPaths._Pnode._IdInProcess )+"";

        try( RequestResult reqResult = this.getLinkTable().createRequestResult( WfsPLinkPredicateUtils.forChildNodePrimaryKey( aNodePk )))
        {
            return this.retrieveAdaptationsFromReqResult( reqResult );
        }
    }

    /**
     * The integer id is turned into text for the predicate, for example 7 becomes "7".
     */
    protected List<Adaptation> getLinksFromNode(final Adaptation aNode)
    {
        final String aNodePk = aNode.get_int( WfsPaths._Pnode._IdInProcess )+"";
        return this.getLinksFromPredicate( WfsPLinkPredicateUtils.forParentNodePrimaryKey( aNodePk ));
    }

    /**
     * Throws IllegalArgumentException unless exactly one link leaves the node with the given role.
     * Both zero links and duplicates are rejected.
     */
    protected final Adaptation getLinkFromNodeAndRole(final Adaptation aNode, final String aRole)
    {
        final String aNodePk = aNode.get_int( WfsPaths._Pnode._IdInProcess )+"";
        final List<Adaptation> adaptationList = this.getLinksFromPredicate( WfsPLinkPredicateUtils.forParentNodePrimaryKeyAndRole( aNodePk, aRole ));
        final int size = adaptationList.size();
        if ( size != 1 )
            throw new IllegalArgumentException( this.getClass().getSimpleName()+"#getLinkFromNodeAndRole(aNode,aRole) should always return a singleton. It returned instead "+size+" records.");
        return adaptationList.get( 0 );
    }

    private List<Adaptation> getLinksFromPredicate(final String aPredicate)
    {
        RequestResult reqResult = null;
        try
        {
            reqResult = this.getLinkTable().createRequestResult( aPredicate );
            return this.retrieveAdaptationsFromReqResult( reqResult );
        }
        finally
        {
            if ( reqResult != null )
                reqResult.close();
        }
    }

    /**
     * Drains the whole result into a list and always closes it, even if reading fails. Callers get
     * an empty list when nothing matches.
     */
    private List<Adaptation> retrieveAdaptationsFromReqResult(final RequestResult aReqResult)
    {
        final List<Adaptation> result = new ArrayList<>();
        try
        {
            Adaptation link;
            while ((link = aReqResult.nextAdaptation()) != null)
            {
                result.add( link );
            }
        }
        finally
        {
            aReqResult.close();
        }

        return result;
    }

    /**
     * The link is still read to find its target and to test for the initial transition before it
     * is deleted. When it was the initial transition, the target node loses its FirstInProcess
     * flag.
     */
    protected final void removeLink(final ProcedureContext aContext, final Adaptation aLink) throws OperationException, IllegalArgumentException
    {
        final Adaptation toNode = this.getToNode( aLink );

        if ( this.isLinkConnectedToInitialTransition( aLink ))
        {
            final ValueContextForUpdate vcuForToNode = aContext.getContext( toNode.getAdaptationName() );
            vcuForToNode.setValue( Boolean.FALSE, WfsPaths._Pnode._FirstInProcess );
            aContext.doModifyContent( toNode, vcuForToNode );
        }

        aContext.doDelete( aLink.getAdaptationName(), false );
    }

    @Override
    public final AdaptationTable getLinkTable() { return this.linkTable; }
    @Override
    public final AdaptationTable getNodeTable() { return this.nodeTable; }
    protected final String getPredicate() { return this.predicate; }

    /**
     * Runs the procedure's own predicate against the link table.
     */
    protected final List<Adaptation> selectLinks()
    {
        try( RequestResult reqResult = this.getLinkTable().createRequestResult( this.getPredicate() ))
        {
            return this.retrieveAdaptationsFromReqResult( reqResult );
        }
    }

}
