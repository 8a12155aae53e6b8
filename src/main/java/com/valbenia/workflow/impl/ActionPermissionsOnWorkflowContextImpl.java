/*
 * Holds the user's session and repository together with the process instance, publication and
 * definition taken from a juridiction context, and answers permission checks about process
 * variables, the published key and permission profiles. Variable names and values come from the
 * instance when one is present; otherwise they come from the definition's declared data-context
 * variables. The published key and profiles rely on the publication and the definition alone.
 */
package com.valbenia.workflow.impl;

import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.workflow.ActionPermissionsOnWorkflowContext;
import com.valbenia.workflow.ProcessExecutionContext;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WorkflowBeanContextImpl;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Context available to check if it is allowed to invoke actions on a process instance or published process.
 * 
 */
public final class ActionPermissionsOnWorkflowContextImpl extends WorkflowBeanContextImpl implements ActionPermissionsOnWorkflowContext {

  /*
   * Main information on user.
   */
  private final Session session;
  
  /*
   * Repository for user.
   */
  private final Repository repository;
  
  /*
   * null if the action is without a process instance
   */
  private final WfiProcessInstance processInstance;
  
  /**
   * May be null, in which case getPublishedProcessKey returns null.
   */
  private final WfiProcessPublication publication;
  
  private final WfsProcessDefinition definition;
  
  
  /**
   * All three workflow fields are read once from wfiContext and never change afterwards.
   */
  public ActionPermissionsOnWorkflowContextImpl(Session aSession, Repository aRepository, WfiJuridiction.WfiJuridictionContext wfiContext) {
    super();
    session = aSession;
    repository = aRepository;
    processInstance = wfiContext.getInstance();
    publication = wfiContext.getPublication();
    definition = wfiContext.getDefinition();
  }
  
  
  @Override
  public WfiProcessInstance getWfiProcessInstance(){
    return processInstance;
  }
  
  /**
   * @return Repository on which this permission's juridiction is acting.
   */
  @Override
  public Repository getRepository() {
    return repository;
  }

  /**
   * @return Session for which we want to compute permissions.
   */
  @Override
  public Session getSession() {
    return session;
  }

  @Override
  public Iterator<String> getVariableNames() {
	  // A live instance takes precedence, so its actual variable names are returned.
	  if (processInstance != null)
	    return processInstance.getVariableNames();
	  
	  // Without an instance, names come from the declared data-context variables; the HashSet
	  // drops duplicates and gives no order, so declarations a, b, a yield {a, b}.
	  if (definition != null){
	    List<WfbVariableDeclarationForProcess> variables = this.definition.getDataContextVariables();
		Set<String> keys = new HashSet<String>();
		Iterator<WfbVariableDeclarationForProcess> iter = variables.iterator();
		while (iter.hasNext()) {
			WfbVariableDeclarationForProcess variable = iter.next();
			keys.add(variable.getName());
		}
		return keys.iterator();
	  }
	  
	  // Returns null rather than an empty iterator when there is neither an instance nor a
	  // definition, so callers must check for null.
	  return null;
  }

  @Override
  public boolean isVariableDefined(String aVariableName) {
	  // The order is reversed here: the definition is checked first, and the instance's definition
	  // (reached through its publication) is used only when no definition was supplied.
	  if (definition != null)
	    return definition.isDataContextVariable(aVariableName);
	  if (processInstance != null)
		  return processInstance.getProcessPublication().getProcessDefinition().isDataContextVariable(aVariableName);
  	return false;
  }
  
  @Override
  public String getVariableString(String aVariableName) {
	  if (processInstance != null)
	    return processInstance.getVariableString(aVariableName);
	  // Without an instance, the declared default value stands in for a runtime value.
	  if (definition != null)
	    return definition.getDataContextVariable(aVariableName).getDefaultValue();

  	return null;
  }


public WfsProcessDefinition getDefinition() {
	return definition;
}


@Override
public boolean isOnProcessInstance() {
	// True only when the juridiction context supplied an instance.
	return processInstance!=null;
}


@Override
public PublishedProcessKey getPublishedProcessKey() {
	if (publication==null)
		return null;
	return publication.getProcessPublishedKey();
}

@Override
public Profile getProfileForPermission(ProcessExecutionContext.WorkflowPermission workflowPermission) {
	// Profile resolution is delegated to the helper with this context's definition, which may be
	// null.
	return WorkflowJuridictionHelper.getProfileForPermission(workflowPermission, definition);
}
  
}
