/*
 * Produces URIs for the resources of one module, all rooted at the resources base URI and bound to
 * the servlet response. The fromResource overloads ask ResourceLocatorHelper for a path and return
 * the open builder, so callers can still add to it. The buildForResource overloads only build
 * those builders. buildResourceURI takes a separate route: it checks the resource's owning module,
 * picks a localized or common path, and encodes that path segment by segment under the module's
 * web public path before adding query parameters.
 */
package com.valbenia.rest.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceExternal;
import com.valbenia.rest.internal.util.URIBuilderModuleInternal;
import com.valbenia.rest.util.ResourceType;
import com.valbenia.rest.util.URIBuilderForResource;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.ModuleNotFoundException;

import java.net.URI;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.UriBuilder;

/**
 * Builds URIs to resources of one module from the resources base URI. Every method starts a new
 * builder from the base URI, so the path of each call does not depend on earlier calls.
 */
final class URIBuilderForResourceImpl implements URIBuilderForResource, URIBuilderModuleInternal
{
  /**
   * Taken from the module at construction time. appendResourceInModuleURI compares it with a
   * resource's owner to reject resources from other modules.
   */
  private final ModuleName moduleName;

  private final Module module;

  private final UriBuilderImplExt uriBuilder;

  private final Locale defaultLocale;

  /**
   * Root of every builder that newBuilder creates. It is kept alongside the response so that each
   * call can start a new builder.
   */
  private final URI baseUri;

  private final HttpServletResponse httpServletResponse;

  private UriBuilderImplExt newBuilder()
  {
    return new UriBuilderImplExt(baseUri, httpServletResponse);
  }

  static URIBuilderForResource from(
      URI anUri, HttpServletResponse aHttpServletResponse, Module aModule, Locale aDefaultLocale)
  {
    return new URIBuilderForResourceImpl(anUri, aHttpServletResponse, aModule, aDefaultLocale);
  }

  /**
   * Throws BadRequestException when the resource's owning module has a different name from this
   * builder's module, so a resource can only be linked through its own module.
   */
  private UriBuilderImplExt appendResourceInModuleURI(OResourceExternal aResource, Locale aLocale)
      throws BadRequestException
  {
    Module module = aResource.getModuleOwner();
    if (!this.moduleName.equals(module.getModuleName()))
    {
      throw new BadRequestException("This resource is not available for module " + this.moduleName);
    }
    // A null locale from the resource means no localized variant applies, so the common path of
    // the module is used instead.
    Locale localeToUse = aResource.getLocaleToUse(aLocale, module);
    String path =
        (localeToUse != null)
            ? aResource.getResourcePathInModule(localeToUse)
            : aResource.getResourcePathForCommonInModule(module);
    UriBuilderImplExt uriBuilder = newBuilder();
    // The module's web public path comes first, and the resource path segments are appended after
    // it.
    uriBuilder.path(moduleName.resolve().getWebPublicPath());
    // Splitting on the separator pattern and dropping empty pieces means leading, trailing or
    // doubled separators add no empty segments. For example, with '/' as the separator,
    // "/img//a.png" yields only "img" and "a.png", and each is URL-encoded on its own.
    UriBuilderImplExt.URI_PATH_SEPARATOR.splitAsStream(path)
        .filter(StringUtils::isNotEmpty)
        .map(s -> UrlEncoding.fromConfiguration().encodeSegment(s))
        .forEach(uriBuilder::segment);
    return uriBuilder;
  }

  @Override
  public URI buildForResource(String aResourcePath)
  {
    return fromResource(aResourcePath).build();
  }

  @Override
  public URI buildForResource(ResourceType aResourceType, String aResourceName)
      throws IllegalArgumentException
  {
    return fromResource(aResourceType, aResourceName).build();
  }

  @Override
  public URI buildForResource(SchemaNode aSchemaNode, Object aValue)
      throws IllegalArgumentException
  {
    return fromResource(aSchemaNode, aValue).build();
  }

  @Override
  public URI buildForResource(ResourceType aResourceType, String aResourceName, Locale aLocale)
      throws IllegalArgumentException
  {
    return fromResource(aResourceType, aResourceName, aLocale).build();
  }

  @Override
  public URI buildResourceURI(OResourceExternal aResource, Locale aLocale)
      throws BadRequestException
  {
    // An empty map makes the three-argument overload add no query parameters.
    return buildResourceURI(aResource, aLocale, Collections.emptyMap());
  }

  @Override
  public URI buildResourceURI(OResourceExternal aResource, Locale aLocale, Map<String, String> parameters)
      throws BadRequestException
  {
    UriBuilderImplExt builder = appendResourceInModuleURI(aResource, aLocale);
    // A null or empty map adds nothing. Otherwise each entry becomes one query parameter on the
    // builder.
    if (null != parameters && !parameters.isEmpty())
    {
      parameters.forEach(builder::queryParam);
    }
    return builder.build();
  }

  @Override
  @SuppressWarnings("squid:S4524")
  public UriBuilder fromResource(String aResourcePath)
  {
    // Unlike buildForResource, this returns the unbuilt builder, so a caller can append a query or
    // further path before calling build.
    return newBuilder().path(
        ResourceLocatorHelper.getUriPathForResource(
            module, aResourcePath));
  }

  @Override
  @SuppressWarnings("squid:S4524")
  public UriBuilder fromResource(ResourceType aResourceType, String aResourceName)
      throws IllegalArgumentException
  {
    // With no locale argument, this uses the default locale fixed at construction, which
    // URIInfoUtilityImpl takes from the session context.
    return newBuilder().path(
        ResourceLocatorHelper.getUriPathForResource(
            module, aResourceType, aResourceName, defaultLocale));
  }

  @Override
  @SuppressWarnings("squid:S4524")
  public UriBuilder fromResource(ResourceType aResourceType, String aResourceName, Locale aLocale)
      throws IllegalArgumentException
  {
    return newBuilder().path(
        ResourceLocatorHelper.getUriPathForResource(module, aResourceType, aResourceName, aLocale));
  }

  @Override
  @SuppressWarnings("squid:S4524")
  public UriBuilder fromResource(SchemaNode aSchemaNode, Object aValue)
      throws IllegalArgumentException
  {
    // This overload resolves the path from the schema node and value alone, so this builder's
    // module is not passed.
    return newBuilder().path(
        ResourceLocatorHelper.getUriPathForResource(aSchemaNode, aValue, defaultLocale));
  }

  private URIBuilderForResourceImpl(
      URI aUri, HttpServletResponse aHttpServletResponse, Module aModule, Locale aDefaultLocale)
      throws ModuleNotFoundException
  {
    // A null module is rejected before any field is set. moduleName is read from the module after
    // it is assigned.
    if (aModule == null)
    {
      throw new IllegalArgumentException("Module is required");
    }
    this.uriBuilder = new UriBuilderImplExt(aUri, aHttpServletResponse);
    this.baseUri = aUri;
    this.httpServletResponse = aHttpServletResponse;
    this.module = aModule;
    this.moduleName = module.getModuleName();
    this.defaultLocale = aDefaultLocale;
  }
}
