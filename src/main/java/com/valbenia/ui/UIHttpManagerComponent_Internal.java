/*
 * Builds a manager component that points into the running installation and is tied to the caller's
 * user session. The constructor checks the base URI and session, copies tracking info and specific
 * parameters from the session's initial request, and loads this component's parameters from the
 * base URI's query. It then stores the base reformatted through VM.dispatch for the user session.
 */
package com.valbenia.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.service.Session;
import com.valbenia.service.URLBuilder;

import java.util.Map;

class UIHttpManagerComponent_Internal extends UIHttpManagerComponent
{
  private final String baseURI;

  /**
   * Derives the base URI from the builder's activation link, then runs the checks and parsing of
   * the other constructor.
   */
  UIHttpManagerComponent_Internal(
    Session aSession,
    UIBuilder builder)
  {
    this(
      VM.dispatch.formatActivationLinkForSubSession(builder).format(),
      aSession);
  }

  UIHttpManagerComponent_Internal(
    String baseURI,
    Session aSession)
  {
    if (StringUtils.isEmpty(baseURI))
    {
      throw new IllegalArgumentException("Parameter \"baseURI\" cannot be null or empty");
    }

    // The cast requires a SessionImpl, and a session without a user session is rejected before
    // anything else is read.
    SessionImpl sessionImpl = (SessionImpl)aSession;
    if (sessionImpl.getUserSession() == null)
    {
      throw new IllegalStateException("Session is not a valid user session in EBX.Manager");
    }
    UIHttpManagerComponent initialRequestParameter = sessionImpl.getInitialRequestParameters();
    // Without initial request parameters, neither tracking info nor specific parameters are
    // copied.
    if( initialRequestParameter != null)
    {

      if( StringUtils.isNotEmpty(aSession.getTrackingInfo()))
      {
        this.setTrackingInfo(aSession.getTrackingInfo());
      }
      Map<String, String> initialRequestSpecificParameters = initialRequestParameter.getSpecificParameters( );
      if(initialRequestSpecificParameters != null)
      {
        this.addSpecificParameters( initialRequestSpecificParameters);
      }
    }
    int queryIndex = baseURI.indexOf('?');
    String baseURIWithoutQuery;
    String daldadorParameterName;
    // Query parameters of baseURI initialize this component. daldadorID is set aside and re-appended
    // after the base is reformatted for the user session; the other internal parameters are
    // dropped.
    if (queryIndex >= 0)
    {
      baseURIWithoutQuery = baseURI.substring(0,queryIndex);
      Map<String, String> parameterMap = HttpRequestParameterHelper.getParameterMap(baseURI, false);
      daldadorParameterName = parameterMap.get("daldadorID");
      HttpRequestParameterHelper.removeInternalParameters(parameterMap);
      this.initFromParameterMap(parameterMap, null, null);
    }
    else
    {
      // baseURI contains no parameters
      baseURIWithoutQuery = baseURI;
      daldadorParameterName = null;// no session
    }
    // Only the part before '?' is reformatted. For "base?daldadorID=7&x=1", the base becomes the
    // session link with daldadorID=7 appended again, while x only reaches initFromParameterMap.
    URLBuilder formattedBaseURI =
      VM.dispatch.formatActivationLinkForSubSession(baseURIWithoutQuery,sessionImpl.getUserSession());
    if (daldadorParameterName != null)
    {
      formattedBaseURI.addQueryParameter("daldadorID",daldadorParameterName);
    }

    this.baseURI = formattedBaseURI.format();
  }

  @Override
  public String getURIWithoutParameters()
  {
    return this.baseURI;
  }

  @Override
  protected boolean isExternal()
  {
    return false;
  }

  @Override
  protected boolean isInternalUserProfile()
  {
    return false;
  }
  
}
