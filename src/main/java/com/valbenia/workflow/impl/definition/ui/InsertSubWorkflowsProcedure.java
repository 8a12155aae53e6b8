/*
 * Adds a sub-workflows invocation node inside one procedure context, like the create procedure.
 * The difference is that the new node is passed to insertNode with the OTHER link role instead of
 * being appended.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;

class InsertSubWorkflowsProcedure implements Procedure {
  
  final ProcessDefinitionKey definitionKey;
  final WfsPNode parentNode;
  final WfServiceInsertSubWorkflowsInvocation invocation;
  
  InsertSubWorkflowsProcedure(WfServiceInsertSubWorkflowsInvocation invocation,
      ProcessDefinitionKey definitionKey,
      WfsPNode parentNode) {
    this.invocation = invocation;
    this.definitionKey = definitionKey;
    this.parentNode = parentNode;
  }
  
  @Override
  public void execute(ProcedureContext pContext) throws Exception {
    pContext.setAllPrivileges(true);
    WfsPNode childNode = invocation.createInvocationNode(definitionKey, parentNode, pContext);
    // Argument order differs from appendNode: the child comes before the parent here.
    invocation.insertNode(definitionKey, childNode, parentNode, pContext, WfsPLink.Role.OTHER);
  }
}
