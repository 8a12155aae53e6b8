/*
 * Dispatches a workflow service request to a concrete service, chosen by its command parameter,
 * and recognises delete commands. Lookup tries the execution-side services first and then the
 * definition-side ones, and throws IllegalArgumentException when neither recognises the command.
 * serviceRequest then lets the chosen service handle the response.
 */
package com.valbenia.workflow.impl.ui;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.workflow.impl.definition.ui.WfsAbstractService;
import com.valbenia.workflow.impl.execution.ui.WfiAbstractService;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper class that facilitate service invocation in the caller service.<br>
 * To be invoked by caller service to handle a service/request, and throw an abnormal exception accordingly.
 */

@EBXInternalAPI
public final class WfServiceCommandHelper
{
  @EBXInternalAPI
  public static void serviceRequest(HttpServletRequest req)
  {
    getWfService(req).handleResponseSafe();
  }

  public static final WfService getWfService(HttpServletRequest request)
  {
    String aCommand = request.getParameter("command");
    // Execution services win when both factories recognise the same command.
    WfService aService = WfiAbstractService.getService(aCommand, request);
    if (null != aService)
    {
      return aService;
    }
    aService = WfsAbstractService.getService(aCommand, request);
    if (null != aService)
    {
      return aService;
    }
    throw new IllegalArgumentException("Unknown service command: " + aCommand + ".");
  }

  public static boolean isDeleteService(ServiceKey service)
  {
    // A null key is not a delete service, and only the names DeleteTask and DeleteLink count,
    // compared case-sensitively.
    if (service == null)
    {
      return false;
    }

    String serviceName = service.getName();

    if (serviceName.equals("DeleteTask"))
    {
      return true;
    }
    if (serviceName.equals("DeleteLink"))
    {
      return true;
    }
    
    return false;
  }
}
