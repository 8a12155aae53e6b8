/*
 * Holds immutably the inputs of one hierarchy REST request: the session context, the dataspace,
 * dataset, view key type and view strings from the path, the parsed query parameters, the request
 * type, an optional view URI and the raw request path. DrhAbstractProcedure reads it to resolve
 * the dataspace, dataset and view and to get the session and locale.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.rest.inject.SessionContext;

import java.net.URI;

/** Context which carry all the REST parameters to avoid recurrence into nested class. */
@EBXInternalAPI
public final class DrhContext
{
  private final SessionContext           sessionContext;
  private final String                   dataspace;
  private final String                   dataset;
  private final String                   viewKeyType;
  private final String                   viewPublication;
  private final URI viewPublicationURI;
  private final DrhParameters            parameters;
  private final DrhConstants.RequestType requestType;
  private final String                   originalRequestPath;

  /** Use this constructor to make a typical request */
  public DrhContext(
    SessionContext aSessionContext,
    String aDataspace,
    String aDataset,
    String aViewKeyType,
    String aViewPublication,
    URI aViewPublicationURI,
    DrhParameters aParameters,
    DrhConstants.RequestType aRequestType,
    String aOriginalRequestPath)
  {
    // Every argument except the view URI and the request type goes through Not.Null. Those two are
    // not checked here and may be null.
    Not.Null(aSessionContext);
    Not.Null(aDataspace);
    Not.Null(aDataset);
    Not.Null(aViewKeyType);
    Not.Null(aViewPublication);
    Not.Null(aParameters);
    Not.Null(aOriginalRequestPath);

    // Fields are final and have no setters, so one instance can be shared by all procedures
    // handling the request.
    this.sessionContext = aSessionContext;
    this.dataspace = aDataspace;
    this.dataset = aDataset;
    this.viewKeyType = aViewKeyType;
    this.viewPublication = aViewPublication;
    this.parameters = aParameters;
    this.requestType = aRequestType;
    this.viewPublicationURI = aViewPublicationURI;
    this.originalRequestPath = aOriginalRequestPath;
  }

  public SessionContext getSessionContext()
  {
    return this.sessionContext;
  }

  public String getDataspace()
  {
    return this.dataspace;
  }

  public String getDataset()
  {
    return this.dataset;
  }

  public DrhParameters getParameters()
  {
    return this.parameters;
  }

  public String getViewPublication()
  {
    return this.viewPublication;
  }

  /**
   * Package-private because only code in this package reads it. It selects how the view string is
   * interpreted when the table view is looked up.
   */
  String getViewKeyType()
  {
    return this.viewKeyType;
  }

  public DrhConstants.RequestType getRequestType()
  {
    return this.requestType;
  }

  public String getOriginalRequestPath()
  {
    return this.originalRequestPath;
  }
  
  /**
   * Package-private like the key type. It may be null because the constructor does not check it.
   */
  URI getViewPublicationURI()
  {
    return viewPublicationURI;
  }
}
