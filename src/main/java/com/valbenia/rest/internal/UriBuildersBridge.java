/*
 * Static factories that let code outside this package obtain the package-level UriBuilderImplExt
 * and UriBuilderExtendedImpl as UriBuilder and UriBuilderExtended. They also create builtin and
 * resource URI builders from a URI and a servlet response.
 */
package com.valbenia.rest.internal;

import com.valbenia.dataservices.rest.CategoryVersion;
import com.valbenia.dataservices.rest.CategoryVersionBridge;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.instance.Repository;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIBuilderForResource;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.rest.util.UriBuilderExtended;

import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

public final class UriBuildersBridge
{
  private UriBuildersBridge() //NOSONAR
  {
    // private
  }

  public static URIBuilderForBuiltin<?> createForBuiltin(URI anUri, HttpServletResponse aHttpServletResponse, DrcCategory aCategory, DrcCategoryVersion aCategoryVersion, Repository aRepository)
  {
    // The category version may resolve to null through getCategoryVersionOrNull. The category URI
    // builder made from it is passed on together with the URI, response and repository.
    return
        URIBuilderForBuiltinImpl
        .from(anUri, aHttpServletResponse,
            CategoryVersion.getCategoryUriBuilder(
                CategoryVersionBridge.getCategoryVersionOrNull(aCategory, aCategoryVersion)),
            aRepository);
  }

  public static URIBuilderForResource createForResource(URI anUri, HttpServletResponse aHttpServletResponse, com.daldador.base.repository.Module aModule, Locale aDefaultLocale)
  {
    return URIBuilderForResourceImpl.from(anUri, aHttpServletResponse, aModule, aDefaultLocale);
  }

  public static UriBuilder createURIBuilder(HttpServletResponse aHttpServletResponse, Map<String, String> requestParameters)
  {
    // Passing the response directly skips the root-context lookup done by the no-argument
    // constructor.
    UriBuilderImplExt uriBuilderImplExt = new UriBuilderImplExt(aHttpServletResponse);
    if (requestParameters != null)
    {
      // These two request parameters are carried into built URIs. "daldadorID" must use
      // queryParamInternal because the public queryParam drops it.
      if(requestParameters.containsKey("daldadorID"))
      {
        uriBuilderImplExt.queryParamInternal("daldadorID", requestParameters.get("daldadorID"));
      }
      if (requestParameters.containsKey("disableRedirectionToLastBroadcast"))
      {
        uriBuilderImplExt.queryParamInternal("disableRedirectionToLastBroadcast", requestParameters.get("disableRedirectionToLastBroadcast"));
      }
    }
    return uriBuilderImplExt; // NOSONAR
  }

  public static UriBuilderExtended createUriBuilderExtended(UriBuilder aBuilder, UrlEncoding urlEncoding)
  {
    // A null builder yields null rather than a wrapper.
    if (null == aBuilder)
    {
      return null;
    }
    return new UriBuilderExtendedImpl(aBuilder, urlEncoding);
  }

  public static Supplier<UriBuilder> getDataServicesBaseUriBuilder(URIInfoUtility aUriInfoUtility)
  {
    // The cast runs on each get, not here, so a URIInfoUtility of another type fails with
    // ClassCastException only when the supplier is used.
    return () -> ((URIInfoUtilityImpl)aUriInfoUtility).getDataServicesBaseUriBuilder(); // NOSONAR
  }
}
