/*
 * Session-level manager context that gives UI and workflow code access to the session's
 * interaction and to published workflow processes. Static lookups get this context from a UI
 * builder, a session or a user session by casting the context each one holds, and return null when
 * the session is null. Completing an interaction forwards the parameters to the session's current
 * interaction and turns an interaction failure into an error message on the expression context.
 * Both publication queries resolve a name through the shared private lookup, which checks the name
 * against the workflow engine's published keys before asking that process's launcher for its
 * publication.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.rule.ExpressionContext;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.interactions.InteractionException;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.SessionInteractionInternal;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.ProcessLauncherBridge;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public abstract class AbstractManagerEnablingWorkflowContext extends AbstractManagerContext
{
  /**
   * Casts the builder's manager context; if that context is of another type, the cast throws
   * ClassCastException.
   */
  public static AbstractManagerEnablingWorkflowContext getAbstractManagerEnablingWorkflowContext(UIBuilder builder)
  {
    return (AbstractManagerEnablingWorkflowContext)builder.getManagerContext();
  }

  public static AbstractManagerEnablingWorkflowContext getAbstractManagerEnablingWorkflowContext(SessionImpl aSession)
  {
    if (aSession == null)
    {
      return null;
    }
    // Delegates to the user-session overload, so a session whose user session is null also yields
    // null.
    return getAbstractManagerEnablingWorkflowContext(aSession.getUserSession());
  }

  public static AbstractManagerEnablingWorkflowContext getAbstractManagerEnablingWorkflowContext(UserSession aUserSession)
  {
    if (aUserSession == null)
    {
      return null;
    }
    // The context is cast without a check, so a session context of another type makes this throw
    // ClassCastException.
    return (AbstractManagerEnablingWorkflowContext)aUserSession.getSessionContext(); 
  }

  public abstract AbstractWorkflowContext getAbstractWorkflowContext();
    
  public final SessionInteractionInternal getInteraction()
  {
    return getSession().getInteractionImpl();
  }

  public final void completeOrUpdateInteraction(InteractionHelper.ParametersMap parameters, ExpressionContext aContext)
  {
    SessionInteractionInternal interaction = getInteraction();
    // With no interaction attached to the session there is nothing to complete, so the call does
    // nothing.
    if (interaction == null)
    {
      return;
    }
    try
    {
      interaction.completeOrUpdateInteraction(parameters);
    }
    catch (InteractionException ex)
    {
      // The failure is recorded as a user-facing error on the expression context instead of being
      // thrown, so the caller carries on.
      aContext.addErrorMessage(ex.getUserMessage());
    }
  }
  
  @Override
  public final Map<String, String> getDefaultDataContextForPublicationName(String aPublicationName) 
  {
    WfiProcessPublication aPublication = getWfiProcessPublicationOrNull(aPublicationName);
    // Empty, unknown or unpublished names all lead here and yield an empty immutable map.
    if (aPublication == null) 
    {
      return Collections.emptyMap();
    }
    List<WfbVariableDeclarationForProcess> aDataContextVariables = aPublication.getProcessDefinition().getDataContextVariables();
    Map<String, String> dataContextVariables = new HashMap<String, String>();
    // Keeps only variables flagged as input parameters, keyed by name with their default value; a
    // repeated name keeps the later variable's default.
    aDataContextVariables.forEach(aVariable -> {
      if (!aVariable.isInputParameter()) {
        return;
      }
      dataContextVariables.put(aVariable.getName(), aVariable.getDefaultValue());
    });
    return dataContextVariables;
  }
  
  private WfiProcessPublication getWfiProcessPublicationOrNull(String aPublicationName)
  {
    // Empty names return before the workflow engine is looked up.
    if (StringUtils.isEmpty(aPublicationName))
    {
      return null;
    }
    PublishedProcessKey workflowPublicationName = PublishedProcessKey.forName(aPublicationName);
    WorkflowEngine aWorkflowEngine = WorkflowEngine.getFromRepository(getRepository(), getSession());
    List<PublishedProcessKey> activePublishedKeys = aWorkflowEngine.getPublishedKeys();
    // Only currently published keys count, so a well-formed name with no active publication gives
    // null.
    if (!activePublishedKeys.contains(workflowPublicationName))
    {
      return null;
    }
    ProcessLauncher aProcessLauncher = aWorkflowEngine.getProcessLauncher(workflowPublicationName);
    return ProcessLauncherBridge.getPublication(aProcessLauncher);
  }
  
  @Override
  public boolean isProfileAllowedToLaunchProcess(String aPublicationName) 
  {
    WfiProcessPublication aPublication = getWfiProcessPublicationOrNull(aPublicationName);
    if (aPublication == null)
    {
      return false;
    }
    // Launching is allowed when the session user holds the role given as the process definition's
    // creator; unresolved publications are refused.
    return getSession().isUserInRole(aPublication.getProcessDefinition().getCreator());
  }

}
