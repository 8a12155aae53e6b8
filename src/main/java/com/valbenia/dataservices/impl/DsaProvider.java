package com.valbenia.dataservices.impl;

import com.daldador.boot.VM;
import com.valbenia.dataservices.connector.SOAPClient;

/**
 * Keeps a reference to the SOAP client of the current SOAP service.
 */
public final class DsaProvider {

  private static final Object SYNC = new Object();
  /**
   * setClient adds one. resetClient removes one and clears the client once the count falls to zero
   * or below.
   */
  private static int refCount = 0;
  private static com.valbenia.dataservices.connector.SOAPClient CLIENT;
  
  private static String SOAP_CONNECTOR_URL;

  /**
   * A positive count before any client is set makes getClient wait instead of throwing at once.
   */
  public static void addRefcount() {
    synchronized(SYNC) {
      refCount++;
    }
  }

  /**
   * Sets the client and wakes up the threads waiting for it in getClient().
   */
  public static void setClient(com.valbenia.dataservices.connector.SOAPClient client){
    if (CLIENT != null) {
      throw new IllegalStateException("A provider is already set."); //$NON-NLS-1$
    }
    synchronized(SYNC) {
      CLIENT = client;
      if (refCount > 0) {
        VM.log.dataServicesDebug("Data services web application started and notified..."); //$NON-NLS-1$
        // Wakes only threads waiting in getClient, which wait only while refCount is positive.
        SYNC.notifyAll();
      }
      addRefcount();
    }
  }

  public static void resetClient() {
    synchronized(SYNC) {
      refCount--;
      if (refCount <= 0) {
        CLIENT = null;
      }
    }
  }
  
  /**
   * With no client and a zero count, throws at once. With a positive count, waits once for up to
   * WAIT_DATASERVICES_WEBAPP (120000 ms, logged as 120 seconds). It then returns CLIENT as it
   * stands after the wait.
   */
  public static com.valbenia.dataservices.connector.SOAPClient getClient(){
    if (CLIENT != null) {
      return CLIENT;
    }
    synchronized(SYNC) {
      if (CLIENT == null) {
        if (refCount == 0) {
          throw new IllegalStateException("A provider is not set."); //$NON-NLS-1$
        } else {
          // Ok wait for the return of the web application.
          try {
            VM.log.dataServicesDebug("Waiting for Data services web application, timed out = "+WAIT_DATASERVICES_WEBAPP/1000+" seconds."); //$NON-NLS-1$ //$NON-NLS-2$
            SYNC.wait(WAIT_DATASERVICES_WEBAPP);
          } catch (InterruptedException ex) {
            // An interrupted wait is reported as a missing provider.
            VM.log.dataServicesWarn("Data services web application does not initialized in "+WAIT_DATASERVICES_WEBAPP/1000+" seconds"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new IllegalStateException("A provider is not set."); //$NON-NLS-1$
          }
        }
      }
      return CLIENT;
    }
  }
  
  public static void setSOAPConnectorURL(final String soapConnectorURL){
    SOAP_CONNECTOR_URL = soapConnectorURL;
  }
  
  public String getSOAPConnectorURL(){
    return SOAP_CONNECTOR_URL;
  }
 
  // Delay limit to wait for the data services web application, in milliseconds
  private final static long WAIT_DATASERVICES_WEBAPP = 120000;
}
