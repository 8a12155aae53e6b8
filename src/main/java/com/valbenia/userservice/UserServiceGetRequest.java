package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * Provides a mechanism to serve any extern HTTP GET request, with all the context of the user
 * service, available through a {@link UserServiceGetContext}.
 * <p>
 * It executes the request passed as parameter, by reading the parameters of the request.
 * It may use the method {@link UserServiceGetContext#getValueContext(ObjectKey)} or {@link UserServiceGetContext#getValueContext(ObjectKey, com.valbenia.schema.Path)},
 * so as to access the values of the records and dataset currently available in the user service. It registers the response result into 
 * the parameter <code>aResponse</code>, by using {@link UserServiceGetResponse#setContentType(String)},
 * {@link UserServiceGetResponse#setHeader(String, String)}, and then writing the response by using the OutputStream retrieved through {@link UserServiceGetResponse#getOutputStream()}.
 * </p>
 * <p>
 * The URL that may be used to invoke a {@link UserServiceGetRequest} can be retrieved by using the method {@link UserServiceResourceLocator#getURLForGetRequest(UserServiceGetRequest)}.
 * </p>
 * 
 */
@EBXPublicAPI
public interface UserServiceGetRequest
{
  /**
   * Main entry point of a callback served in response of a user interface request. It executes the request passed as parameter, by reading the parameters of the request.
   *
   * @param aContext
   *          the context of the user service.
   * @param aResponse
   *          the response to fill, by using {@link UserServiceGetResponse#getOutputStream()} which gives access to the OutputStream 
   *          which stores the response to the request.
   */
  public void processRequest(UserServiceGetContext aContext, UserServiceGetResponse aResponse);

}
