package com.valbenia.dataservices;

import com.daldador.adaptation.SessionImpl;

import java.util.Map;

/**
 * Defines session information to be set in the session.
 *
 */
public interface DsaSessionInformationContext
{

  /**
   * Returns the query parameters given on the request URI when calling the operation.
   * 
   * @return The input parameters
   */
  public abstract Map<String, String> getInputParameters();

  /**
   * Returns session tracking information.
   * 
   * Returns given information when the operation was called (like in session information context).
   * 
   * @return The tracking information
   */
  public abstract String getTrackingInformation();

  /**
   * Set relevant information to perform an operation.
   * 
   * @param aSession The current session
   * 
   */
  public abstract void perform(SessionImpl aSession);

  /**
   * Returns <code>true</code> if the operation is a SOAP operation.
   * 
   * @return <code>true</code> if the operation is a SOAP operation.
   */
  public boolean isSOAP();

  /**
   * Returns <code>true</code> if the operation is a REST operation.
   * 
   * @return <code>true</code> if the operation is a REST operation.
   */
  public boolean isREST();

  /** Returns <code>true</code> if the context is empty */
  boolean isEmpty();

}
