/*
 * Maps the command strings of the internal workflow services to the class that handles each one.
 * Callers pass the request's command to getService. It returns a new service bound to the request,
 * or null for any command it does not know, null included. Services such as the unpublish service
 * compare the same constants with the request command to choose between displaying a form and
 * running.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.workflow.impl.ui.WfService;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory of the internal services.
 */
public abstract class WfiAbstractService extends WfService
{
   /**
    * Command values; a command is reachable only if getService has a branch for it, and
    * display/run pairs map to the same class.
    */
   public static final String _command_cleanInteraction              = "cleanInteraction";
   public static final String _command_cleanHistoryFromDate          = "cleanHistoryFromDate";
   public static final String _command_cleanHistoryFromDateRun       = "cleanHistoryFromDateRun";
   public static final String _command_unpublish                     = "unpublish";
   public static final String _command_unpublishRun                  = "unpublishRun";
   public static final String _command_terminateProcessInstance      = "terminateProcessInstance";
   public static final String _command_terminateAndCleanProcessInstance   = "terminateAndCleanProcessInstance";
   public static final String _command_restartToken                  = "restartToken";
   public static final String _command_deallocateWorkItem            = "deallocateWorkItem";
   public static final String _command_cleanWFExecutionTables        = "cleanWFExecutionTables";
   public static final String _command_cleanWaitingProcessInstances  = "cleanWaitingProcessInstances";  

   public static final WfiAbstractService getService(String command, HttpServletRequest aRequest)
   {
      if (_command_terminateProcessInstance.equals(command))
         return new WfServiceForceProcessInstanceTermination(aRequest);
      if (_command_terminateAndCleanProcessInstance.equals(command))
         return new WfServiceTerminateAndCleanProcess(aRequest);
      if (_command_restartToken.equals(command))
         return new WfServiceRestartToken(aRequest);
      if (_command_unpublish.equals(command))
         return new WfServiceUnpublish(aRequest);
      // Both unpublish commands build the same service, which then picks form or execution from
      // the command; the history-cleaning pair below works the same way.
      if (_command_unpublishRun.equals(command))
         return new WfServiceUnpublish(aRequest);
      if (_command_cleanInteraction.equals(command))
         return new WfServiceCleanInteraction(aRequest);
      if (_command_cleanHistoryFromDate.equals(command))
         return new WfServiceCleanHistoryFromDate(aRequest);
      if (_command_cleanHistoryFromDateRun.equals(command))
         return new WfServiceCleanHistoryFromDate(aRequest);
      if (_command_deallocateWorkItem.equals(command))
         return new WfServiceDeallocateWorkItem(aRequest);
      if (_command_cleanWFExecutionTables.equals(command))
          return new WfServiceCleanTables(aRequest);
      if (_command_cleanWaitingProcessInstances.equals(command))
         return new WfServiceCleanWaitingProcessInstance(aRequest);
      // Also reached for a null command, since each comparison calls equals on the constant.
      return null;
   }

   /**
    * Protected, so only subclasses and classes in this package can construct services; other
    * callers go through getService.
    */
   protected WfiAbstractService(HttpServletRequest aRequest)
   {
      super(aRequest);
   }
}
