package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.URLQuery;
import com.valbenia.ui.UIResourceLocator;

/**
 * Provides methods to retrieve the URLs of the {@link UserServiceEvent events},
 * {@link UserServiceGetRequest requests}, {@link UserServiceAjaxRequest AJAX requests}, services
 * and resources that can be invoked from the current context.
 * 
 * <p>See {@link com.valbenia.ui.UIResourceLocator} for further methods.</p>
 * 
 */
@EBXPublicAPI
public interface UserServiceResourceLocator extends UIResourceLocator
{
  /**
   * Returns the URL for an event.<br>
   * Similar to {@link #getURLForAction(UserServiceEvent, URLQuery)} with an empty URLQuery.
   * 
   * @param aUISubmitEvent
   *          an event to be triggered by a form submission.
   *          
   * @return the URL for the event.
   */
  public String getURLForAction(UserServiceEvent aUISubmitEvent);

  /**
   * Returns the URL for an event, adding into the query parameters those of a URL query.
   * 
   * @param aUISubmitEvent
   *          an event to be triggered by a form submission.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * 
   * @return the URL for the event.
   */
  public String getURLForAction(UserServiceEvent aUISubmitEvent, URLQuery aQuery);
  
  /**
   * Returns the URL for an AJAX request.<br>
   * Similar to {@link #getURLForAjaxRequest(UserServiceAjaxRequest, URLQuery)} with an empty
   * URLQuery.
   * 
   * @param aAjaxRequest
   *          the AJAX request.
   * 
   * @return the URL for the AJAX request.
   */
  public String getURLForAjaxRequest(UserServiceAjaxRequest aAjaxRequest);
  
  /**
   * Returns the URL for an AJAX request, adding into the query parameters those of a URL query.
   * 
   * @param aAjaxRequest
   *          the AJAX request.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * 
   * @return the URL for the AJAX request.
   */
  public String getURLForAjaxRequest(UserServiceAjaxRequest aAjaxRequest, URLQuery aQuery);
  
  /**
   * Returns the URL for a get request.<br>
   * Similar to {@link #getURLForGetRequest(UserServiceGetRequest, URLQuery)} with an empty
   * URLQuery.
   * 
   * @param aGetRequest
   *          the request that will be triggered.
   *          
   * @return the URL for the get request.
   */
  public String getURLForGetRequest(UserServiceGetRequest aGetRequest);
  
  /**
   * Returns the URL for a get request, adding into the query parameters those of a URL query.
   * 
   * @param aGetRequest
   *          the request that will be triggered.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * 
   * @return the URL for the get request.
   */
  public String getURLForGetRequest(UserServiceGetRequest aGetRequest, URLQuery aQuery);

  /**
   * Returns the URL for ending the service.
   * 
   * @return the URL for ending the service.
   */
  public String getURLForEndingService();

  /**
   * Returns a URL which allows to start the proposed service.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * 
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey);

  /**
   * Returns a URL which allows to start the proposed service.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aQuery
   *          the GET parameters to add in the URL.          
   * 
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, URLQuery aQuery);

  /**
   * Similar to {@link #getURLForServiceSelection(ServiceKey, AdaptationHome, URLQuery)} with an
   * empty URLQuery.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aSnapshotOrDataSpace
   *          a data space or a snapshot.
   *          
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, AdaptationHome aSnapshotOrDataSpace);

  /**
   * Returns a URL which allows to start the proposed service on a data space or a snapshot.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aSnapshotOrDataSpace
   *          a data space or a snapshot.
   * @param aQuery
   *          the GET parameters to add in the URL.
   *          
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, AdaptationHome aSnapshotOrDataSpace, URLQuery aQuery);

  /**
   * Similar to {@link #getURLForServiceSelection(ServiceKey, Adaptation, URLQuery)} with an empty
   * URLQuery.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aData
   *          a record or a data set.
   * 
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, Adaptation aData);

  /**
   * Returns a URL which allows to start the proposed service on a record or a data set.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aData
   *          a record or a data set.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * 
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, Adaptation aData, URLQuery aQuery);

  /**
   * Similar to {@link #getURLForServiceSelection(ServiceKey, Adaptation, SchemaNode, URLQuery)}
   * with an empty URLQuery.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aData
   *          a record or a data set.
   * @param aServiceSubject
   *          a node on which the service is started.
   *          
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, Adaptation aData, SchemaNode aServiceSubject);

  /**
   * @deprecated use {@link #getURLForServiceSelection(ServiceKey, Adaptation, SchemaNode)}, which
   *             takes the same parameters in another order.
   */
  @Deprecated
  public String getURLForServiceSelection(Adaptation aData, SchemaNode aServiceSubject, ServiceKey aServiceKey);

  /**
   * Returns a URL which allows to start the proposed service on a node of a record or a data set.
   * 
   * @param aServiceKey
   *          a reference to a service.
   * @param aData
   *          a record or a data set.
   * @param aServiceSubject
   *          a node on which the service is started.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * 
   * @return the URL for the service selection.
   */
  public String getURLForServiceSelection(ServiceKey aServiceKey, Adaptation aData, SchemaNode aServiceSubject, URLQuery aQuery);

  /**
   * Returns the public URL that points to a resource in the module.
   * 
   * @param aModuleName
   *          a name of the module where resource will be searched.
   * @param aResourcePath
   *          a path to the resource, local to the module.
   * 
   * @return the URL of the corresponding resource.
   * 
   */
  public String getURLForResource(String aModuleName, String aResourcePath);

  /**
   * Returns the public URL that points to a resource in the module.
   * 
   * @param aModuleName
   *          a name of the module where resource will be searched.
   * @param aResourcePath
   *          a path to the resource, local to the module.
   * @param aQuery
   *          the GET parameters to add in the URL.
   * @return the URL of the corresponding resource.
   */
  public String getURLForResource(String aModuleName, String aResourcePath, URLQuery aQuery);
}
