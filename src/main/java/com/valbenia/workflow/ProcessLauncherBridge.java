/*
 * Wraps ProcessLauncher calls in public static methods, so callers can read and set a launcher's
 * creator, parent instance, sub-workflow name, test trigger, priority and foreground flag, and can
 * start a launch. Nearly every method is a one-line delegation. initProcessLauncher is the
 * exception: it seeds the creator from a session and copies a default priority from the launcher's
 * published definition. The three launch methods use two internal entry points, and the
 * sub-workflow and with-result variants share one of them.
 */
package com.valbenia.workflow;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.Map;

@EBXInternalAPI
public final class ProcessLauncherBridge
{
  public static UserReference getCreator( ProcessLauncher processLauncher )
  {
    return processLauncher.getCreator();
  }

  public static WfiProcessInstance getParent( ProcessLauncher processLauncher )
  {
    return processLauncher.getParent();
  }

  public static void setParent( ProcessLauncher processLauncher, WfiProcessInstance parent )
  {
    processLauncher.setParent( parent );
  }

  public static void setSubWorkflowName( ProcessLauncher processLauncher, String subWorkflowName )
  {
    processLauncher.setSubWorkflowName( subWorkflowName );
  }

  public static String getSubWorkfowName( ProcessLauncher processLauncher )
  {
    return processLauncher.getSubWorkflowName();
  }

  public static JBSBeanKey getTriggerForTest( ProcessLauncher processLauncher )
  {
    return processLauncher.getTriggerForTest();
  }

  public static void setTriggerForTest( ProcessLauncher processLauncher, JBSBeanKey triggerForTest )
  {
    processLauncher.setTriggerForTest( triggerForTest );
  }

  public static LabelDescription getLabelDescription( ProcessLauncher processLauncher )
  {
    return processLauncher.getProcessInstanceDescription();
  }

  public static WfiProcessPublication getPublication( ProcessLauncher processLauncher )
  {
    return processLauncher.getProcessDefinitionPublished();
  }

  public static Map<String, String> getInputParameters( ProcessLauncher processLauncher )
  {
    return processLauncher.getInputParameters();
  }

  public static Integer getPriority( ProcessLauncher processLauncher )
  {
    return processLauncher.getPriority();
  }

  public static Session getSession( ProcessLauncher processLauncher )
  {
    return processLauncher.getSession();
  }

  /**
   * The creator is always taken from the session's user. The priority is copied from the published
   * process definition only when the launcher already holds a publication, so set the publication
   * before calling this if that default priority is wanted.
   */
  public static void initProcessLauncher( ProcessLauncher processLauncher, Session session )
  {
    processLauncher.setCreator( session.getUserReference() );

    WfiProcessPublication processPublication =
      processLauncher.getProcessDefinitionPublished();

    // Without a publication the priority keeps its current value, but the creator has already been
    // set.
    if( processPublication == null )
    {
      return;
    }

    processLauncher.setPriority( processPublication.getProcessDefinition().getPriority() );
  }

  /**
   * Passes true to the shared result-returning launch and keeps only the process instance key, so
   * the work item key is dropped.
   */
  public static ProcessInstanceKey launchSubWorkflowDefaultPermissionCheck(
    ProcessLauncher processLauncher )
    throws OperationException
  {
    return processLauncher.launchProcessWithResultInternal( true ).getProcessInstanceKey();
  }

  /**
   * Uses the launch path that returns the process instance key directly, with no result object.
   */
  public static ProcessInstanceKey launchWorkflowDefaultPermissionCheck(
    ProcessLauncher processLauncher )
    throws OperationException
  {
    return processLauncher.launchProcessInternal();
  }

  /**
   * Takes the same internal launch as the sub-workflow variant but passes false, and returns the
   * whole result with both keys.
   */
  public static ProcessLauncherResult launchWorkflowWithResultDefaultPermissionCheck(
    ProcessLauncher processLauncher )
    throws OperationException
  {
    return processLauncher.launchProcessWithResultInternal( false );
  }

  public static boolean isForegroundSubworkflow( ProcessLauncher processLauncher )
  {
    return processLauncher.isForegroundSubworkflow();
  }

  public static void setIsForegroundSubworkflow(
    ProcessLauncher processLauncher,
    boolean isForegroundSubworkflow )
  {
    processLauncher.setIsForegroundSubworkflow( isForegroundSubworkflow );
  }
}
