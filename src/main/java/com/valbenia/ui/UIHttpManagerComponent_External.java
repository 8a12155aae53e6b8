/*
 * Builds a manager component from an explicit base URI and manager reference, from a UIBuilder's
 * activation link, or from a full URI split into its base and its query parameters.
 * getURIWithoutParameters returns that base and appends a configuration query parameter when a
 * manager reference other than the default one is set. isExternal reports true and
 * isInternalUserProfile reports false.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.front.FrontServlet;

import java.util.Map;

final class UIHttpManagerComponent_External extends UIHttpManagerComponent
{
  private final String baseURI ;
  private final AdaptationName managerReference;

  protected UIHttpManagerComponent_External(String baseURI,boolean enforceStrongEncoding,AdaptationName aManagerReference)
  {
    this.baseURI= baseURI ;
    this.managerReference = aManagerReference;
  }
  protected UIHttpManagerComponent_External(UIBuilder builder)
  {
    this.baseURI = VM.dispatch.formatActivationLinkTo(builder,builder.getHead(), false).format();
    this.managerReference=null;
  }
  protected UIHttpManagerComponent_External(String uriWithParameters)
  {
    this.managerReference=null;
    if (uriWithParameters != null)
    {
      // get index of the query
      int queryIndex = uriWithParameters.indexOf('?');
      // no query ?
      if (queryIndex < 0)
      {
        // the uri is the base uri
        this.baseURI = uriWithParameters;
      }
      else
      {
        // the base uri is the part before the query
        this.baseURI = uriWithParameters.substring(0, queryIndex);
      }
      // The full URI is handed to the parameter parser, not just the query; the part before '?'
      // was already stored as the base.
      Map<String, String> parameterMap = HttpRequestParameterHelper.getParameterMap(uriWithParameters, true);
      initFromParameterMap(parameterMap,null,null);
    }
    else
    {
      // A null URI leaves baseURI null, which getURIWithoutParameters then returns as is, since
      // managerReference is also null here.
      this.baseURI = null;
    }
  }

  @Override
  public String getURIWithoutParameters()
  {
    if (this.managerReference == null)
    {
      return this.baseURI;
    }
    // The default activation reference needs no configuration parameter.
    if(FrontServlet.getDefaultActivationReference().equals(this.managerReference))
    {
      return this.baseURI;
    }
    String returnedBaseURI=this.baseURI;
    // Picks the separator: "?" when there is no query yet, otherwise "&" unless the base already
    // ends with one; e.g. "/ebx?a=1" with reference R becomes "/ebx?a=1&configuration=R" after
    // encoding.
    if(this.baseURI.indexOf("?") == -1)
    {
      returnedBaseURI = returnedBaseURI + "?";
    }
    else
    {
      if(!this.baseURI.endsWith("&"))
      {
          returnedBaseURI = returnedBaseURI + "&";
      }
    }
    return returnedBaseURI
        + URLUtils.encodeQueryParam("configuration") + '=' 
        + URLUtils.encodeQueryParam(this.managerReference.getStringName()); 
  }
  
  @Override
  protected boolean isExternal()
  {
    return true;
  }
  @Override
  protected boolean isInternalUserProfile()
  {
    return false;
  }
}
