/*
 * Supplies fixed AccessRule instances, each held in a static constant, that decide whether a field
 * of a workflow definition record is hidden, read-only or read-write. Most rules wrap the record
 * as a WfsPNode and show their field only for one kind of node (condition, user task, script task,
 * wait task, sub-workflows invocation). The initial-transition rule instead makes its field
 * read-only on initial transitions, and the next-step rule hides its field on wait tasks. Two
 * rules ignore the record and look only at the session's advanced-mode activation. The seven
 * record-based rules give read-write when the record is null or not a table occurrence, and fall
 * back to read-only after logging any Throwable.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;

/**
 * Enable some hardcoded access rules :
 * 
 * <ul>
 * <li>Hide moduleName unless the advanced mode is activated
 * <li>Enable some special access rules for workflow definition table.
 * </ul>
 */
final class WfsDefinitionRules
{

  /**
   * Single shared instance of the enclosing class; the rule constants below are static and do not
   * need it.
   */
  protected static final WfsDefinitionRules SINGLETON = new WfsDefinitionRules();

  /**
   * Stateless rule instances, one per rule class; each rule class has a private constructor, so
   * only code in this file can create them and these constants are the ones handed out.
   */
  protected static final PNodeConditionRule CONDITION = new PNodeConditionRule();
  protected static final PNodeInitialTransitionRule INITIAL_TRANSITION = new PNodeInitialTransitionRule();
  protected static final ModuleNameRule MODULE_NAME = new ModuleNameRule();
  protected static final PNodeUserTaskRule USER_TASK = new PNodeUserTaskRule();
  protected static final UserTaskExtensionRule USER_TASK_EXTENSION = new UserTaskExtensionRule();
  protected static final PNodeScriptTaskRule SCRIPT_TASK = new PNodeScriptTaskRule();
  protected static final PNodeSubWorkflowsInvocationRule SUB_WORKFLOWS_INVOCATION = new PNodeSubWorkflowsInvocationRule();
  protected static final PNodeWaitTaskRule WAIT_TASK = new PNodeWaitTaskRule();
  protected static final PNodeProgessStrategyOfNextStepRule PROGRESS_STRATEGY_OF_NEXT_STEP = new PNodeProgessStrategyOfNextStepRule();

  /**
   * Depends only on the session: neither the record nor the schema node is read.
   */
  static final class ModuleNameRule implements AccessRule
  {
    private ModuleNameRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      // The cast expects a SessionImpl; any other Session implementation raises
      // ClassCastException, which this rule does not catch.
      SessionImpl sessionImpl = (SessionImpl) aSession;
      // Only a disabled advanced-mode activation hides the field; every other state yields
      // read-write.
      if (sessionImpl.getPermissionsImpl().getGlobalActivation_advancedMode().isDisabled())
      {
        return AccessPermission.getHidden();
      }
      return AccessPermission.getReadWrite();
    }
  }

  
  /**
   * Makes its field read-only on records whose node is an initial transition and read-write
   * everywhere else, so such a transition can be shown but not edited.
   */
  static final class PNodeInitialTransitionRule implements AccessRule
  {
    private PNodeInitialTransitionRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        // With no record there is no node type to test, so the field stays editable.
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        // Only table occurrences are read as pNodes; any other adaptation kind falls through to
        // read-write.
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          // Wraps the record as a WfsPNode so its node kind can be tested.
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (pnode.isInitialTransition())
          {
            return AccessPermission.getReadOnly();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        // Any Throwable, including one raised while building the pNode, is logged and answered
        // with read-only, so a failing evaluation neither reaches the caller nor leaves the field
        // editable.
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Shows its field only on condition nodes; on any other node record it is hidden.
   */
  static final class PNodeConditionRule implements AccessRule
  {
    private PNodeConditionRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (!pnode.isCondition())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Shows its field only on user-task nodes; on any other node record it is hidden.
   */
  static final class PNodeUserTaskRule implements AccessRule
  {
    private PNodeUserTaskRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (!pnode.isUserTask())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Shows its field only on script-task nodes; on any other node record it is hidden.
   */
  static final class PNodeScriptTaskRule implements AccessRule
  {
    private PNodeScriptTaskRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (!pnode.isScriptTask())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Shows its field only on wait-task nodes; on any other node record it is hidden.
   */
  static final class PNodeWaitTaskRule implements AccessRule
  {
    private PNodeWaitTaskRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (!pnode.isWaitTask())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Shows its field only on sub-workflows invocation nodes; on any other node record it is hidden.
   */
  static final class PNodeSubWorkflowsInvocationRule implements AccessRule
  {
    private PNodeSubWorkflowsInvocationRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          if (!pnode.isSubWorkflowsInvocation())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }

  /**
   * Depends only on the platform and the session, not on the record; it has no try/catch, so a
   * failing cast or check propagates.
   */
  static final class UserTaskExtensionRule implements AccessRule
  {
    private UserTaskExtensionRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      SessionImpl sessionImpl = (SessionImpl) aSession;
     
      // The userTaskExtension node is always hidden on EBX cloud
      if (VM.isCloud()) return AccessPermission.getHidden();
      
      // Hide node except in Advanced mode
      if (sessionImpl.getPermissionsImpl().getGlobalActivation_advancedMode().isEnabled())
      {
        // Outcome: cloud gives hidden; otherwise enabled advanced mode gives read-write and any
        // other state hidden. Unlike ModuleNameRule this tests isEnabled, so a state that is
        // neither enabled nor disabled hides the field here but shows it there.
        return AccessPermission.getReadWrite();
      }
      return AccessPermission.getHidden();
    }
  }

  static final class PNodeProgessStrategyOfNextStepRule implements AccessRule
  {
    private PNodeProgessStrategyOfNextStepRule()
    {
    }

    @Override
    public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
    {
      try
      {
        if (ada == null)
        {
          return AccessPermission.getReadWrite();
        }
        if (ada.isTableOccurrence())
        {
          WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(ada.getHome());
          wrep.getPNodeHelper();
          WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(ada);
          // Inverse of PNodeWaitTaskRule: a wait-task record gets hidden here and read-write
          // there, while a user-task record gets read-write here and hidden there.
          if (pnode.isWaitTask())
          {
            return AccessPermission.getHidden();
          }
        }
        return AccessPermission.getReadWrite();
      }
      catch (Throwable t)
      {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError(),
            "An unexpected error has occurred when evaluating accessRule. Mode read only has been automatically returned.",
            t);
        error.log();
        return AccessPermission.getReadOnly();
      }
    }
  }
}
