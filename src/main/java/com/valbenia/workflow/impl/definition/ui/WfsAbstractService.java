package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.workflow.impl.ui.WfService;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for workflow definition services, built from a command name through getService.
 */
public abstract class WfsAbstractService extends WfService
{

  public static boolean controlFlag;

  /** Command string representing the cleanWfDefinitionTables service. */
  public static final String _command_cleanWfDefinitionTables = "cleanWfDefinitionTables";

  /**
   * Retrieves the service object that can process the incoming HTTP request.
   * 
   * @param anInstantiationCommand
   *          The command name with which the service object was instantiated
   *          (usually a command string that the service object knows, i.e.
   *          public static final String CommandName...String = "CommandName").
   * @param aRequest
   *          The Http request to process.
   * @return A service object that can build and process the incoming HTTP
   *         request or <code>null</code> if the incoming Http request cannot be
   *         processed by the service.
   */
  public static final WfsAbstractService getService(String anInstantiationCommand, HttpServletRequest aRequest)
  {
    // The constant is the receiver of equals, so a null command returns null rather than throwing.
    if (_command_cleanWfDefinitionTables.equals(anInstantiationCommand))
    {
      return new WfServiceCleanWfDefinitionTables(aRequest);
    }
    return null;
  }

  /**
   * Defines the abstract constructor for a service.
   * 
   * @param aRequest
   *          The HTTP request that needs to be processed.
   */
  protected WfsAbstractService(HttpServletRequest aRequest)
  {
    super(aRequest);
  }

}
