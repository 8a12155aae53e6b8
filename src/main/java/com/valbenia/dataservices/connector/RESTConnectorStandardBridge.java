/*
 * Static entry points that let callers reach the protected doGet, doPost, doPut and doDelete of a
 * RESTAuthAndAdminConnector. This works because the bridge shares the connector's package, and
 * each call runs the full handleRequest pipeline.
 */
package com.valbenia.dataservices.connector;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * OBSOLETE API <br>
 * Bridge exposing the request handlers of {@link RESTAuthAndAdminConnector}, which are
 * <code>protected</code> in {@link RESTAbstractConnector}.
 */
public final class RESTConnectorStandardBridge
{
  /**
   * The class only holds static methods, so this private constructor keeps it from being
   * instantiated.
   */
  private RESTConnectorStandardBridge()
  {
  }
  
  /**
   * Only these four verbs are bridged; HEAD, OPTIONS and TRACE have no forwarding method here.
   */
  public static void doDelete(RESTAuthAndAdminConnector aRESTAuthAndAdminConnector, HttpServletRequest aRequest, HttpServletResponse aResponse)
      throws ServletException, IOException
  {
    aRESTAuthAndAdminConnector.doDelete(aRequest, aResponse);
  }
  
  public static void doGet(RESTAuthAndAdminConnector aRESTAuthAndAdminConnector, HttpServletRequest aRequest, HttpServletResponse aResponse)
      throws ServletException, IOException
  {
    aRESTAuthAndAdminConnector.doGet(aRequest, aResponse);
  }
  
  public static void doPost(RESTAuthAndAdminConnector aRESTAuthAndAdminConnector, HttpServletRequest aRequest, HttpServletResponse aResponse)
      throws ServletException, IOException
  {
    aRESTAuthAndAdminConnector.doPost(aRequest, aResponse);
  }
  
  public static void doPut(RESTAuthAndAdminConnector aRESTAuthAndAdminConnector, HttpServletRequest aRequest, HttpServletResponse aResponse)
      throws ServletException, IOException
  {
    aRESTAuthAndAdminConnector.doPut(aRequest, aResponse);
  }

}
