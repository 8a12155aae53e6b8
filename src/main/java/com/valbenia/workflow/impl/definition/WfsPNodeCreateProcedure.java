package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

/**
 * The procedure to create a node and the transition attached
 * 
 *
 */
public final class WfsPNodeCreateProcedure implements WfsProcedure
{

	/**
	 * The Process Model Adaptation to navigate on
	 * 
	 */
	private Adaptation modelAdaptation;

	/**
	 * The strategy to create a task
	 * 
	 */
	private WfsPNodeTaskCreationStrategy creationStrategy;
	
	/**
	 * The from node Primary Key
	 * 
	 */
	private final String fromNode;

	/**
	 * The to node Primary Key
	 * 
	 */
	private final String toNode;
	
    /**
	 * The node's role (PLink.Role)
	 */
	private final String role;	


	/**
	 * Diagram position of the new node, passed to saveNodeCoordinates at the end of execute.
	 */
	private final String location;
	/**
	 * The link table to navigate in
	 * 
	 */
	private final AdaptationTable linkTable;
	
    /**
	 * The node table to navigate in
	 * 
	 */
    private final AdaptationTable nodeTable;
	
	/**
	 * 
	 * @see com.valbenia.workflow.impl.definition.WfsProcedure#getModelAdaptation()
	 */
	@Override
	public Adaptation getModelAdaptation()
	{
		return modelAdaptation;
	}


	/**
	 * Initialize the process model adaptation navigation
	 * 
	 * @param modelAdaptation
	 *            the Process Model Adaptation
	 */
	public final void setModelAdaptation(Adaptation modelAdaptation)
	{
		this.modelAdaptation = modelAdaptation;
	}

	/**
	 * Return the link table the procedure navigate in
	 * 
	 * @see com.valbenia.workflow.impl.definition.WfsProcedure#getLinkTable()
	 */
	@Override
	public final AdaptationTable getLinkTable()
	{
		return linkTable;
	}
	
	/**
	 * Return the node table the procedure navigate in
	 * 
	 * @see com.valbenia.workflow.impl.definition.WfsProcedure#getNodeTable()
	 */
	@Override
	public final AdaptationTable getNodeTable()
	{
		return nodeTable;
	}	
	

	/**
	 * Return the task creation strategy
	 * 
	 * @return the task creation strategy
	 */
	public final WfsPNodeTaskCreationStrategy getCreationStrategy()
	{
		return creationStrategy;
	}	
	
	/**
	 * Initialize the task creation strategy
	 * 
	 * @param aCreationStrategy
	 *           the task creation strategy
	 */
	public final void setCreationStrategy(WfsPNodeTaskCreationStrategy aCreationStrategy)
	{
		creationStrategy =  aCreationStrategy;
	}

	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		// Runs with all privileges, so these writes to the model tables do not depend on the
		// current user's permissions.
		aContext.setAllPrivileges(true);
		WorkflowRepository repository = WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());

		repository.getProcessDefinitionHelper();
	
		//Step1: If we have already a previous link between from and to node, we remove it.
		RequestResult oldLinkRequest = null;
		// When inserting before toNode, the existing link leaving fromNode with this role is the
		// one being replaced. Without toNode, links are cleared only from the "-1" start.
		// Otherwise no link is removed.
		if(toNode != null)
		{
			oldLinkRequest = getLinkTable().createRequestResult(WfsPLinkPredicateUtils.forParentNodePrimaryKeyAndRole(fromNode,role)); 
		}
		else 
		{
			if (fromNode.equals("-1"))
			{
				oldLinkRequest = getLinkTable().createRequestResult(WfsPLinkPredicateUtils.forParentNodePrimaryKey(fromNode));
			}
		}
		
		if(oldLinkRequest != null)
		{
			try
			{			
				// More than one matching link is reported as an error before anything is deleted.
				if(oldLinkRequest.isSizeGreaterOrEqual(2))
				{
					throw OperationException.createError("There should be only one link for  fromNode=[" +  fromNode + "] and role=[" + role + "]"); 
				}
				//There is a previous link to remove
				final Adaptation oldLink = oldLinkRequest.nextAdaptation();
				if(oldLink!=null)
				{
					aContext.doDelete(oldLink.getAdaptationName(), false);
				}
			}
			finally
			{
				//Close the oldlikRequest
				oldLinkRequest.close();
			}			
		}				

		//And now we create the node we are supposed to create
		final ValueContextForUpdate vcu = aContext.getContextForNewOccurrence(getNodeTable());


		// setCreationStrategy must be called before execute; without a strategy, the node cannot
		// be filled.
		if(getCreationStrategy() == null)
		{
			throw new IllegalStateException("Strategy for creating task must not be null");
		}
		
		//We fill all attributes.
		getCreationStrategy().fillAllNodeAttributes(repository,vcu);
		// When the new node becomes first, the flag is cleared on the node it displaces (toNode).
		// This keeps a single node marked first.
		if(this.getCreationStrategy().isFirstInProcess()) {
			this.removeFirstInprocess(aContext);
		}
		//Then we create the node	
		final Adaptation newNode = aContext.doCreateOccurrence(vcu, this.getNodeTable());
		// The id is read from the stored record, because it is only known once the occurrence
		// exists.
		String newId = ModelDTOHelper.translateToDiagramKey(Integer.toString(newNode.get_int(WfsPaths._Pnode._IdInProcess)));		
		
		//We are always supposed to create the link from the fromNode to the Node we've just created
		createLink(aContext, this.fromNode, newNode.getOccurrencePrimaryKey().format(),WfsPLink.Role.parse(role));

		if (this.toNode != null) {
			// The outgoing link's role follows the strategy: IF_TRUE or IF_FALSE for the two
			// condition branches, OTHER for every other kind.
			if (this.getCreationStrategy().getType() == WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION_IFTRUE) {
				createLink(aContext, newNode.getOccurrencePrimaryKey().format(), this.toNode,WfsPLink.Role.IF_TRUE);
			}
			else
			if (this.getCreationStrategy().getType() == WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.CONDITION_IFFALSE) {
				createLink(aContext, newNode.getOccurrencePrimaryKey().format(), this.toNode,WfsPLink.Role.IF_FALSE);
			}
			else 	
			{
				createLink(aContext, newNode.getOccurrencePrimaryKey().format(), this.toNode,WfsPLink.Role.OTHER);
			}
		}
		saveNodeCoordinates(aContext, newId, this.location,0,0);
	}

	
	private void removeFirstInprocess(ProcedureContext aContext) throws OperationException {
		// Without toNode, there is no displaced node to update.
		if (this.toNode == null) {
			return;
		}
		// toNode must name an existing node; the lookup result is used without a check.
		Adaptation oldNode = this.getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(toNode)); 
		ValueContextForUpdate vc = aContext.getContext(oldNode.getAdaptationName());
		vc.setValue(null, WfsPaths._Pnode._FirstInProcess);
		aContext.doModifyContent(oldNode,vc);
	}


	/**
	 * Create the WfsCreateProcedure
	 * 
	 * @param aWorkflowRepository
	 *            the workflow repository this procedure must be linked to
	 * @param aProcessDefinitionKey
	 *            the Process Definition (model) the procedure must navigate in.
	 */
	private WfsPNodeCreateProcedure(WorkflowRepository aWorkflowRepository, ProcessDefinitionKey aProcessDefinitionKey,String fromNode,String toNode,String role,String location)
	{
		WfsHelper wfsHelper = new WfsHelper(aWorkflowRepository);
		Adaptation processDefinitionAdaptation = wfsHelper.getDefinitionAdaptation(aProcessDefinitionKey);
		//Set the process Model Adaptation to use
		this.setModelAdaptation(processDefinitionAdaptation);
		this.linkTable = processDefinitionAdaptation.getTable(WfsPaths._Plink.getPathInSchema());
		this.nodeTable = processDefinitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
		this.fromNode=fromNode;
		this.toNode=toNode;
		this.role=role;	
		this.location=location;
	}

	public static WfsPNodeCreateProcedure buildCreateNodeProcedure(WorkflowRepository aWorkflowRepository, String modelName, String fromNode, String toNode, String role,String location)
	{
		
		// The model is looked up by name in the workflow definitions branch.
		ProcessDefinitionKey processDefinitionKey= ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, AdaptationName.forName(modelName));

		return new WfsPNodeCreateProcedure(aWorkflowRepository,processDefinitionKey,fromNode,toNode,role,location);
	}
	
	
}
