/*
 * Holds, for one REST request, the base URIs needed to build links. The REST application base
 * comes from UriInfo, while the server, resources and built-in data services bases are each set at
 * most once by pre-matching request filters. Each create method checks that its base has been set
 * and then wraps it in a new UriBuilderImplExt bound to the response. The data services base is
 * stored in a plain and a forward form, and setRESTForwardMode chooses which one
 * getBaseURIForBuiltin and getDataServicesBaseUriBuilder expose. Methods that depend on a module
 * take its name from the argument, or else from the "ebxModuleName" server context value.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.core.session.ServerPath;
import com.daldador.org.apache.cxf.jaxrs.impl.MetadataMap;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.security.SecurityContextBridge;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIBuilderForResource;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.rest.util.URIInfoUtilityAddon;
import com.valbenia.rest.util.UriBuilderExtended;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIHttpManagerComponent;

import java.net.URI;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

final class URIInfoUtilityImpl implements URIInfoUtility, URIInfoUtilityAddon
{
  /**
   * Stays null until setDataServicesBaseUri; the setters then refuse a second value.
   */
  private URI dataServicesBaseUri;

  /**
   * The data services base re-rooted on the front servlet URI, computed eagerly when the plain
   * base is set.
   */
  private URI dataServicesBaseUriForward;

  @SuppressWarnings("squid:S1448")
  private URI serverUri;

  @SuppressWarnings("squid:S1448")
  private URI resourcesUri;

  /**
   * Recomputes the forward builder on each get, so every caller receives its own builder carrying
   * the current daldadorID query value.
   */
  private Supplier<UriBuilder> dataServicesBaseUriForwardBuilder;

  private final UriInfo uriInfo;

  private final HttpServletRequest httpServletRequest;

  private final HttpServletResponse httpServletResponse;

  /**
   * False by default, so the plain data services base is used until setRESTForwardMode(true) is
   * called.
   */
  private boolean restForwardActivated = false;

  @SuppressWarnings("squid:S1448")
  private final SecurityContext securityContext;

  @SuppressWarnings("squid:S1448")
  private final SessionContext sessionContext;

  /**
   * Only aUriInfo is checked for null. Later methods dereference the session context, the security
   * context and the request without checks.
   */
  URIInfoUtilityImpl(
      UriInfo aUriInfo,
      HttpServletRequest aHttpServletRequest,
      HttpServletResponse aHttpServletResponse,
      SessionContext aSessionContext,
      SecurityContext aSecurityContext)
  {
    if (aUriInfo == null)
    {
      throw new IllegalArgumentException("URI info object is required");
    }
    this.uriInfo = aUriInfo;
    this.sessionContext = aSessionContext;
    this.httpServletRequest = aHttpServletRequest;
    this.httpServletResponse = aHttpServletResponse;
    this.securityContext = aSecurityContext;
  }

  @Override
  public URIBuilderForResource createBuilderForResource()
      throws ModuleNotFoundException
  {
    // A null name makes getModuleName fall back to the module name stored in the server context.
    return createBuilderForResource(null);
  }

  @Override
  public URIBuilderForResource createBuilderForResource(String aModuleName)
      throws ModuleNotFoundException
  {
    // resourcesUri is set by setResourcesUri in a pre-matching filter; before that, this method
    // fails with IllegalStateException.
    if (resourcesUri == null)
    {
      throw new IllegalStateException(
          "Method could be called only after resources URI definition");
    }
    ModuleName moduleName = getModuleName(aModuleName);
    Module module = moduleName.resolveOrNull();
    if (module == null)
    {
      throw new ModuleNotFoundException("Module '" + moduleName.getStringName() + "' is not found.");
    }
    // The session locale becomes the resource builder's default locale for the overloads that take
    // no locale.
    return URIBuilderForResourceImpl.from(
        resourcesUri, httpServletResponse, module, sessionContext.getLocale());
  }

  @Override
  public UriBuilder createBuilderForRESTApplication()
  {
    return new UriBuilderImplExt(uriInfo.getBaseUri(), httpServletResponse);
  }

  @Override
  public <T extends URIBuilderForBuiltin<T>> T createBuilderForBuiltin(
      CategoryURIBuilder<T> aCategoryURIBuilder)
      throws IllegalArgumentException
  {
    return createBuilderForBuiltin(aCategoryURIBuilder, false);
  }

  @Override
  public <T extends URIBuilderForBuiltin<T>> T createBuilderForBuiltin(
      CategoryURIBuilder<T> aCategoryURIBuilder, boolean isRequestQueryParamsPropagated)
      throws IllegalArgumentException
  {
    // The chosen base depends on the forward mode, so the same call can return builders rooted at
    // different hosts.
    URI baseUri = getBaseURIForBuiltin();
    if (baseUri == null)
    {
      throw new IllegalStateException(
          "Method could be called only after Built-in data services base URI definition");
    }
    if (aCategoryURIBuilder == null)
    {
      throw new IllegalArgumentException("Service is not available.");
    }
    T builder =
        URIBuilderForBuiltinImpl.from(
            baseUri, httpServletResponse, aCategoryURIBuilder, sessionContext.getRepository());
    // The query parameter map comes from UriInfo and its keys are unique, so Collectors.toMap
    // cannot hit a duplicate key. Keys matching the user or password parameter names in any letter
    // case are dropped before the rest are copied as multi-valued entries.
    if (isRequestQueryParamsPropagated)
    {
      // Credentials are never propagated to the built URI
      builder.queryParams(
          new MetadataMap<String, String>(
              uriInfo.getQueryParameters().entrySet().stream()
                  .filter(
                      entry -> {
                        String key = entry.getKey();
                        return !(UIHttpConstants.USER_PNAME.getName().equalsIgnoreCase(key)
                            || UIHttpConstants.PASSWORD_PNAME.getName().equalsIgnoreCase(key));
                      })
                  .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue))));
    }
    return builder;
  }

  @Override
  public UriBuilder createBuilderForServer()
      throws IllegalStateException
  {
    // serverUri stays null until setServerURI supplies a non-null URI.
    if (serverUri == null)
    {
      throw new IllegalStateException("Method could be called only after server URI definition");
    }
    return new UriBuilderImplExt(serverUri, httpServletResponse);
  }

  @Override
  public UIHttpManagerComponent createWebComponentForRootSession()
  {
    ModuleName moduleName = getModuleName(null);
    // Only allowed when no specific module is resolved, whether from the argument or from the
    // server context.
    if (moduleName.isSpecificModule())
    {
      throw new IllegalStateException("This method cannot be invoke for a specific module");
    }
    return ResourceLocatorHelper.createWebComponentForRootSession(sessionContext, httpServletRequest);
  }

  @Override
  public UIHttpManagerComponent createWebComponentForSubSession()
  {
    ModuleName moduleName = getModuleName(null);
    if (moduleName.isSpecificModule())
    {
      throw new IllegalStateException("This method cannot be invoke for a specific module");
    }
    // Sub-session components additionally require the request to have been authenticated with the
    // REST_FORWARD method.
    if (AuthenticationMethod.REST_FORWARD != SecurityContextBridge.getAuthenticationMethod(securityContext))
    {
      throw new IllegalStateException("This method cannot be invoked with the current context");
    }
    return ResourceLocatorHelper.createWebComponentForSubSession(sessionContext, httpServletRequest);
  }

  @Override
  public URI getBaseURIForBuiltin()
  {
    // Returns null until setDataServicesBaseUri has run, whichever mode is active.
    return this.restForwardActivated ? dataServicesBaseUriForward : dataServicesBaseUri;
  }

  @Override
  public URI getBaseURIForRESTApplication()
  {
    return this.uriInfo.getBaseUri();
  }

  @Override
  public URI getBaseURIForServer()
  {
    return this.serverUri;
  }

  static URI getFrontServletURI(URI anInitUri)
  {
    ServerPath frontServletConfig =
        (VM.resourceLocator.wwwServletHttp.getUseHttpsSettings()
                || "https".equalsIgnoreCase(anInitUri.getScheme()))
            ? VM.resourceLocator.wwwServletHttps
            : VM.resourceLocator.wwwServletHttp;
    UriBuilderExtended builder =
        UriBuilderExtended.fromUri(anInitUri)
            .scheme(frontServletConfig.getProtocolString())
            .replaceQuery(null);
    String host = frontServletConfig.getHost();
    if (StringUtils.isNotEmpty(host))
    {
      builder.host(host);
    }
    Integer port = frontServletConfig.getPort();
    if (port != null)
    {
      builder.port(port);
    }
    return builder.replacePath(frontServletConfig.getPath()).build();
  }

  /**
   * An empty or null argument falls back to the "ebxModuleName" value from the server context.
   */
  private static ModuleName getModuleName(String aModuleName)
  {
    return ModuleName.forString(
        StringUtils.isEmpty(aModuleName)
            ? ContextHelper.getFromServerContext("ebxModuleName", String.class)
            : aModuleName);
  }

  @Override
  public URI getURIForLegacyCSS()
  {
    // Guarded by the same two conditions as createWebComponentForSubSession: no specific module,
    // and REST_FORWARD authentication.
    ModuleName moduleName = getModuleName(null);
    if (moduleName.isSpecificModule())
    {
      throw new IllegalStateException("This method cannot be invoke for a specific module");
    }
    else if (AuthenticationMethod.REST_FORWARD != SecurityContextBridge.getAuthenticationMethod(securityContext))
    {
      throw new IllegalStateException("This method cannot be invoke with the current context");
    }
    // The CSS location is formatted to a string and then parsed back into a URI through
    // UriBuilderExtended.
    String cssPath =
        ResourceLocatorHelper.getURIForCSS(moduleName, sessionContext, httpServletRequest)
            .format();
    return UriBuilderExtended.fromUri(cssPath).build();
  }

  /**
   * An empty list of matched URIs means resource matching has not happened yet, which is how the
   * pre-matching phase is detected. A null URI is silently ignored, but only after these checks.
   */
  void setDataServicesBaseUri(URI anURI, ContainerRequestContext aContainerRequestContext)
      throws IllegalStateException, IllegalArgumentException
  {
    if (aContainerRequestContext == null)
    {
      throw new IllegalArgumentException("A non null ContainerRequestContext is expected");
    }
    if (!aContainerRequestContext.getUriInfo().getMatchedURIs().isEmpty())
    {
      throw new IllegalStateException("Method could be called only in pre-matching request filter.");
    }
    if (anURI == null)
    {
      return;
    }
    this.setDataServicesBaseUri(anURI);
  }

  void setDataServicesBaseUri(URI aURI)
      throws IllegalStateException
  {
    if (aURI == null)
    {
      return;
    }
    // A value in either the plain or the forward field counts as already set.
    if (this.dataServicesBaseUri != null || this.dataServicesBaseUriForward != null)
    {
      throw new IllegalStateException("Built-in data services base URI could be set only once.");
    }
    this.dataServicesBaseUri = aURI;
    // Computed once from the REST application base and captured by the supplier, so later changes
    // to the request do not change it.
    final URI frontServletURI = getFrontServletURI(this.uriInfo.getBaseUri());
    this.dataServicesBaseUriForwardBuilder = () -> {
      UriBuilderImplExt builder;
      if (this.dataServicesBaseUri.toString().startsWith(frontServletURI + "/"))
      {
        builder = (UriBuilderImplExt) UriBuilderImplExt.fromUri(this.dataServicesBaseUri);
      }
      else
      {
        builder =
            (UriBuilderImplExt)
                UriBuilderImplExt.fromUri(frontServletURI)
                    .path(this.dataServicesBaseUri.getRawPath());
      }
      // Carries the daldadorID query parameter of the current request into the forward URI.
      builder.replaceQueryParamInternal(
          "daldadorID",
          this.uriInfo.getQueryParameters().getFirst("daldadorID"));
      return builder;
    };
    // Normalizing removes "." and ".." segments from the stored forward URI.
    this.dataServicesBaseUriForward = this.dataServicesBaseUriForwardBuilder.get().build().normalize();
  }

  /**
   * Only switches which stored base later reads use; the two stored URIs are left as they are.
   */
  void setRESTForwardMode(boolean isForwardModeEnabled)
  {
    this.restForwardActivated = isForwardModeEnabled;
  }

  /**
   * Applies the same pre-matching and null rules as the data services setter, plus a once-only
   * check done directly here.
   */
  void setResourcesUri(URI anURI, ContainerRequestContext aContainerRequestContext)
  {
    if (aContainerRequestContext == null)
    {
      throw new IllegalArgumentException("A non null ContainerRequestContext is expected");
    }
    if (!aContainerRequestContext.getUriInfo().getMatchedURIs().isEmpty())
    {
      throw new IllegalStateException("Method could be called only in pre-matching request filter.");
    }
    if (anURI == null)
    {
      return;
    }
    if (resourcesUri != null)
    {
      throw new IllegalStateException("Resources URI could be set only once in pre-matching request filters.");
    }
    this.resourcesUri = anURI;
  }

  void setServerURI(URI anURI, ContainerRequestContext aContainerRequestContext)
      throws IllegalStateException, IllegalArgumentException
  {
    if (aContainerRequestContext == null)
    {
      throw new IllegalArgumentException("A non null ContainerRequestContext is expected");
    }
    if (!aContainerRequestContext.getUriInfo().getMatchedURIs().isEmpty())
    {
      throw new IllegalStateException("Method could be called only in pre-matching request filter.");
    }
    if (anURI == null)
    {
      return;
    }
    this.setServerURI(anURI);
  }

  UriBuilder getDataServicesBaseUriBuilder()
  {
    // In forward mode the supplier is null until setDataServicesBaseUri has run, so this method
    // must only be called after it.
    return this.restForwardActivated
        ? this.dataServicesBaseUriForwardBuilder.get()
        : UriBuilderImplExt.fromUri(this.dataServicesBaseUri);
  }

  /**
   * The two-argument variant delegates here after its filter-phase checks. A null URI is ignored,
   * and a second non-null URI raises IllegalStateException.
   */
  void setServerURI(URI anURI)
      throws IllegalStateException
  {
    if (anURI == null)
    {
      return;
    }
    if (this.serverUri != null)
    {
      throw new IllegalStateException("Server URI could be set only once.");
    }
    this.serverUri = anURI;
  }
}
