package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.perspective.Perspective;

/**
 * The request of a user service {@link UserService}.<br>
 * <p>
 * The request may contain parameters which are passed to the user service.
 * </p>
 * 
 */
@EBXPublicAPI
public interface UserServiceRequest
{
  /**
   * Returns the session of the current request.
   * 
   * @return the session of the current request.
   */
  public Session getSession();

  /**
   * Returns the repository of the current request.
   * 
   * @return the repository.
   */
  public Repository getRepository();

  /**
   * Indicates if this request corresponds to the initial display of the user service.
   * 
   * @return true, if the current request is the first invocation of the user service.
   */
  public boolean isInitialDisplay();

  /**
   * Indicates if this user service may be closed safely.
   * 
   * @return <code>true</code> if the current request can be closed safely.
   */
  public boolean canClose();

  /**
   * Returns the value of the specified parameter.
   *
   * @param aParameterName
   *          the name of the requested parameter.
   * @return the value of the specified parameter.
   */
  public String getParameter(String aParameterName);
  
   /**
   * Returns an array of the values of the specified parameter.
   *
   * @param aParameterName
   *          the name of the requested parameter.
   * @return an array of the values of the specified parameter.
   */
  public String[] getParameterValues(String aParameterName);

  /**
   * Returns the service key of the user service on which the request is executed.
   * 
   * @return a service key corresponding to the current request.
   */
  public ServiceKey getServiceKey();
  
  /**
   * Returns the service module name.
   *
   * @return the service module name.
   */
  public String getServiceModuleName();

  /**
   * Returns the service label.
   *
   * @return the service label.
   */
  public String getServiceLabel();

  /**
   * Returns the service description.
   *
   * @return the service description.
   */
  public String getServiceDescription();

  /**
   * Returns the current perspective.
   * 
   * @return current perspective.
   */
  public Perspective getCurrentPerspective();
}
