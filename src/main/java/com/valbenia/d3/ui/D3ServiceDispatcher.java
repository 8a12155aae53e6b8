/*
 * Picks a UI service for each HTTP request from the request's command parameter and the D3
 * repository's current mode, then hands the response over to that service. The servlet keeps no
 * per-request state: every call builds a new service object from the request. Master commands are
 * checked first, and when the repository is both master and slave, an unmatched command falls
 * through to the slave commands. A command that matches nothing in any branch ends in an
 * IllegalArgumentException whose tag (master, slave or single) shows which branch rejected it.
 */
package com.valbenia.d3.ui;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.ui.deleteBranch.D3mDeleteBranchUIServiceForm;
import com.valbenia.d3.master.ui.deleteBranch.D3mDeleteBranchUIServiceResult;
import com.valbenia.d3.slave.version.DeleteVersionDisplayUIService;
import com.valbenia.d3.slave.version.DeleteVersionExecutionUIService;
import com.valbenia.d3.slave.version.DeleteVersionFormUIService;
import com.valbenia.ui.service.UIService;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet dispatches the technical D3 UI services according to the
 * <code>command</code> request parameter and the mode of the D3 repository.
 */
@EBXInternalAPI
public final class D3ServiceDispatcher extends HttpServlet
{
  /**
   * URL pattern to dispatch all D3 services.
   */
  public static final String URL_PATTERN = "/d3ServiceDispatcher";

  /**
   * Command values compared against the command parameter; the delete-branch and delete-version
   * commands are matched with inline literals further down instead of constants.
   */
  private static final String SUBSCRIBE = "subscribe";
  private static final String DEACTIVATE = "deactivate";
  private static final String INIT_SUBSCRIPTION = "initSubscription";
  private static final String UNREGISTER_ON_MASTER = "unregisterOnMaster";
  private static final String UNREGISTER_ON_SLAVE = "unregisterOnSlave";
  private static final String CHECK_SLAVES = "checkSlaves";
  private static final String RELAUNCH_REPLAYS = "relaunchReplays";
  private static final String CLEAR_HISTORY = "clearHistory";
  private static final String FULL_RESYNC_ON_MASTER = "fullResyncOnMaster";
  private static final String FULL_RESYNC_ON_SLAVE = "fullResyncOnSlave";
  
  public D3ServiceDispatcher()
  {
    super();
  }

  /**
   * The mode is read on every call, so a mode change on the repository affects the next request. A
   * missing command parameter gives null, which matches no constant because equals is called on
   * the constant side, and so ends in one of the exceptions.
   */
  private UIService getUIService(final HttpServletRequest arequest)
  {
    final String command = arequest.getParameter("command");
 
    final D3Repository.Mode mode = D3Repository.getD3Repository().getMode();
    
    if (mode.isMaster())
    {
      if(DEACTIVATE.equals(command))
      {
        return new D3mServiceDeactivate(arequest);        
      }
    
      if(INIT_SUBSCRIPTION.equals(command))
      {
        return new D3mServiceInitSubscription(arequest);        
      }
            
      if(UNREGISTER_ON_MASTER.equals(command))
      {
        return new D3mServiceUnregisterOnMaster(arequest);                
      }
      
      if(CHECK_SLAVES.equals(command))
      {
        return new D3mServiceCheckSlaves(arequest);        
      }
      
      if(RELAUNCH_REPLAYS.equals(command))
      {
        return new D3mServiceRelaunchReplays(arequest);        
      }
      
      if(CLEAR_HISTORY.equals(command))
      {
        return new D3mServiceClearHistory(arequest);        
      }
      
      if(FULL_RESYNC_ON_MASTER.equals(command))
      {
        return new D3mServiceFullResyncFromMaster(arequest);        
      }
      
      // Handle delete branch service
      if("deleteDeliveryBranchForm".equals(command))
      {
        return new D3mDeleteBranchUIServiceForm(arequest);        
      }
      if("deleteDeliveryBranchResult".equals(command))
      {
        return new D3mDeleteBranchUIServiceResult(arequest);
      }    
      // Only a node that is master but not slave rejects here; a node in both modes goes on to the
      // slave commands below.
      if(!mode.isSlave())
      {
        throw new IllegalArgumentException("Unknown service command [master]: "+command+".");
      }        
    }
    // Reached by a pure slave, or by a node in both modes whose command matched no master service.
    if (mode.isSlave())
    {
      // Handle delete version service
      if("deleteVersionForm".equals(command))
      {
        return new DeleteVersionFormUIService(arequest);
      }
      if("deleteVersionDisplay".equals(command))
      {
        return new DeleteVersionDisplayUIService(arequest);
      }
      if("deleteVersionExecution".equals(command))
      {
        return new DeleteVersionExecutionUIService(arequest);
      }        
      if(UNREGISTER_ON_SLAVE.equals(command))
      {
        return new D3mServiceUnregisterOnSlave(arequest);        
      }

      if(SUBSCRIBE.equals(command))
      {
        return new D3mServiceSubscribe(arequest);        
      }
      if(FULL_RESYNC_ON_SLAVE.equals(command))
      {
        return new D3mServiceFullResyncFromSlave(arequest);        
      }
      throw new IllegalArgumentException("Unknown service command [slave]: "+command+".");      
    }
    // Neither master nor slave: every command is rejected, and a missing parameter shows up as
    // "null" in the message.
    throw new IllegalArgumentException("Unknown service command [single]: "+command+".");      
  }
  
  @Override
  public void service(final HttpServletRequest aRequest, final HttpServletResponse aResponse) 
                   throws ServletException, IOException
  {
    // The IllegalArgumentException from getUIService is not caught here and leaves this method
    // before any service writes to the response.
    getUIService(aRequest).handleResponseSafe();    
  }
  
}
