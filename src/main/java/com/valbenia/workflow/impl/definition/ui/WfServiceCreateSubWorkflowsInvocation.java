/*
 * Web service that adds a sub-workflows invocation node to a workflow definition.
 * scheduleInvocation is overridden to run a CreateSubWorkflowsProcedure in the service context.
 * That procedure calls back createInvocationNode and then appendNode on this service.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfsPNode;

import javax.servlet.http.HttpServletRequest;

public class WfServiceCreateSubWorkflowsInvocation extends WfsAbstractNodeCreationService {

  public WfServiceCreateSubWorkflowsInvocation(HttpServletRequest serviceRequest) {
    super(serviceRequest);
  }

  @Override
  protected void scheduleInvocation(ProcessDefinitionKey processDefinitionKey, WfsPNode startNode) {
    CreateSubWorkflowsProcedure procedure = new CreateSubWorkflowsProcedure(this, processDefinitionKey, startNode);
    getContext().execute(procedure);
  }

  /**
   * Creates the node with all privileges and attaches a new WfbSubWorkflowsInvocation. The created
   * record is stored in the inherited createdOccurrence field.
   */
  protected WfsPNode createInvocationNode(ProcessDefinitionKey processDefinitionKey,
    WfsPNode startNode, ProcedureContext procedureContext) throws OperationException {
    procedureContext.setAllPrivileges(true);
    WfsPNode invocationNode =
        getWorkflowRepository().getPNodeHelper().newPNodeForCreate(processDefinitionKey,
        procedureContext);
    // Example: if the start node is the initial transition, the new node is marked first in the
    // process.
    invocationNode.setFirstInProcess(startNode.isInitialTransition());
    invocationNode.setSubWorkflowsInvocation(new WfbSubWorkflowsInvocation());
    createdOccurrence = invocationNode.mdpAdapter().doCreateRoot(procedureContext);
    return invocationNode;
  }
}
