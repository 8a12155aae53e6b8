/*
 * Same service as the create variant, except that scheduleInvocation runs an
 * InsertSubWorkflowsProcedure. That procedure inserts the new node with the OTHER role instead of
 * appending it. createInvocationNode is inherited unchanged.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.definition.WfsPNode;

import javax.servlet.http.HttpServletRequest;

public class WfServiceInsertSubWorkflowsInvocation extends WfServiceCreateSubWorkflowsInvocation {

  public WfServiceInsertSubWorkflowsInvocation(HttpServletRequest serviceRequest) {
    super(serviceRequest);
  }
  
  @Override
  protected void scheduleInvocation(ProcessDefinitionKey processDefinitionKey, WfsPNode startNode) {
    InsertSubWorkflowsProcedure procedure = new InsertSubWorkflowsProcedure(this, processDefinitionKey, startNode);
    getContext().execute(procedure);
  }

}
