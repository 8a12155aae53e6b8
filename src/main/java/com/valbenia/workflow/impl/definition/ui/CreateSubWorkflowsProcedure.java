/*
 * Adds a sub-workflows invocation node under a parent node inside one procedure context. It asks
 * the invocation service to create the node, then has the same service append that node to the
 * parent in the same context.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfsPNode;

class CreateSubWorkflowsProcedure implements Procedure {

  final ProcessDefinitionKey definitionKey;
  final WfsPNode parentNode;
  final WfServiceCreateSubWorkflowsInvocation invocation;
  
  CreateSubWorkflowsProcedure(WfServiceCreateSubWorkflowsInvocation invocation,
      ProcessDefinitionKey definitionKey,
      WfsPNode parentNode) {
    this.invocation = invocation;
    this.definitionKey = definitionKey;
    this.parentNode = parentNode;
  }

  @Override
  public void execute(ProcedureContext procedureContext)
      throws Exception {
    // All privileges are granted before both writes, so creation and append run with the same
    // elevated context.
    procedureContext.setAllPrivileges(true);

    WfsPNode childNode = invocation.createInvocationNode(definitionKey, parentNode,
        procedureContext);
    // The child must exist before this call because appendNode links the node just created to
    // parentNode.
    invocation.appendNode(definitionKey, parentNode, procedureContext, childNode);
  }
}
