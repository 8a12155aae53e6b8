/*
 * Builds a read-only description of a JAX-RS application from the application instance, its
 * resource class infos and its providers. createFrom wraps each non-null resource and provider in
 * a description and freezes the lists and properties. The OpenAPI getters report nothing until
 * activateOpenApiDesc runs. That call flags this description and every resource, then caches the
 * infos of resources whose class carries OpenApiResource. The flag is guarded by the instance
 * monitor, and the cached list is replaced as a whole through an AtomicReference.
 */
package com.valbenia.rest.internal.administration;

import com.daldador.org.apache.cxf.jaxrs.model.AbstractResourceInfo;
import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.openapi.v1.OaService;
import com.valbenia.rest.internal.openapi.v1.OaUiService;
import com.valbenia.rest.internal.util.RestPathHelper;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.UriBuilder;

@EBXReflection
public final class RtkApplicationDescImpl
    extends
    RtkCommonDescImpl
    implements
    RtkApplicationDesc
{
  /**
   * @throws IllegalArgumentException If 'anApplication' is {@code null}.
   */
  public static RtkApplicationDesc createFrom(final Application anApplication
                                            , final Collection<? extends ClassResourceInfo> resourceClasses
                                            , final Collection<?> providers)
  {
    // Only the application is checked; both collections are streamed directly, so they must be
    // non-null, though they may contain null entries.
    if (null == anApplication)
    {
      throw new IllegalArgumentException("A JAX-RS application is required.");
    }
    // Null entries are dropped, and each remaining ClassResourceInfo becomes a resource
    // description of its resource class.
    final List<RtkResourceDesc> resourceClassesDesc =
            resourceClasses.stream().filter(Objects::nonNull).map(RtkResourceDescImpl::new).collect(Collectors.toList());
    // A provider given as a Constructor is described by its declaring class; any other provider is
    // described by its runtime class. For example, a Constructor of Foo yields a description of
    // Foo, not of Constructor.
    final List<RtkProviderDesc> providersDesc =
            providers.stream().filter(Objects::nonNull).map(o -> Constructor.class.isAssignableFrom(o.getClass()) ? ((Constructor<?>) o).getDeclaringClass() : o.getClass()).map(RtkProviderDescImpl::new).collect(Collectors.toList());
    // A null property map becomes an empty map, so getProperties never returns null.
    return new RtkApplicationDescImpl(anApplication.getClass()
                                    , Collections.unmodifiableList(resourceClassesDesc)
                                    , Collections.unmodifiableList(providersDesc)
                                    , null == anApplication.getProperties()
                                    ? Collections.emptyMap()
                                    : Collections.unmodifiableMap(anApplication.getProperties()));
  }

  private final List<? extends RtkResourceDesc> resources;

  private final List<? extends RtkProviderDesc> providers;

  private final Map<String, Object> properties;
  
  /**
   * Only ever set to true, by activateOpenApiDesc, and read under the same monitor in
   * getOpenApiPath.
   */
  private boolean openApiActivated;
  
  /**
   * Starts as an empty list, so both OpenAPI resource getters return empty lists before
   * activation.
   */
  private final AtomicReference<List<ClassResourceInfo>> openApiResources = new AtomicReference<>(Collections.emptyList());

  /**
   * @param anApplicationClass
   *          A non {@code null} class.
   * @param theResources
   *          A list of non {@code null} resources.
   * @param theProviders
   *          A list of non {@code null} providers.
   * @param theProperties
   *          A map that is never {@code null}.
   */
  @SuppressWarnings("javadoc")
  private RtkApplicationDescImpl(final Class<? extends Application> anApplicationClass
                               , final List<? extends RtkResourceDesc> theResources
                               , final List<? extends RtkProviderDesc> theProviders
                               , final Map<String, Object> theProperties)
  {
    super(anApplicationClass);
    resources = theResources;
    providers = theProviders;
    properties = theProperties;
  }
  
  @Override
  public void activateOpenApiDesc()
  {
    // The flag is set before the resources are scanned, so a concurrent path lookup can already
    // see the description as active.
    synchronized (this)
    {
      openApiActivated = true;
    }
    // Resources must be activated before filtering, because isOpenApiResource returns false for an
    // inactive resource; in the other order the cached list would always be empty.
    resources.forEach(RtkResourceDesc::activateOpenApiDesc);
    openApiResources.set(resources.stream().filter(RtkResourceDesc::isOpenApiResource).map(RtkResourceDesc::getClassResourceInfo).collect(Collectors.toList()));
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public Class<? extends Application> getApplicationClass()
  {
    // The cast holds because the only constructor accepts a Class<? extends Application>.
    return (Class<? extends Application>) clazz;
  }
  
  @Override
  public Optional<String> getOpenApiApplicationPath()
  {
    return getOpenApiPath(() -> !openApiActivated, OaService.class);
  }
  
  @Override
  public Optional<String> getOpenApiUIPath()
  {
    // The UI path also requires OaUiService.isEnabled() to be true.
    return getOpenApiPath(() -> !openApiActivated || !OaUiService.isEnabled(), OaUiService.class);
  }
  
  private Optional<String> getOpenApiPath(final Supplier<Boolean> aFilter, final Class<?> aServiceClass)
  {
    // The filter is evaluated under the monitor so that it sees the flag written by
    // activateOpenApiDesc.
    synchronized(this)
    {
      if (aFilter.get())
      {
        return Optional.empty();
      }
    }
    final String normalizedOpenApiPath = RestPathHelper.getNormalizedOpenApiPath(getApplicationClass());
    if (null == normalizedOpenApiPath)
    {
      return Optional.empty();
    }
    // UriBuilder.path(Class) appends the service class's @Path value to the normalized base, and
    // getRawPath keeps any percent-encoding.
    return Optional.of(UriBuilder.fromPath(normalizedOpenApiPath).path(aServiceClass).build().getRawPath());
  }
  
  @Override
  public List<Class<?>> getOpenApiResourcesClass()
  {
    // Builds a new list on each call, in the order of the cached infos.
    return openApiResources.get().stream().map(AbstractResourceInfo::getResourceClass).collect(Collectors.toList());
  }
  
  @Override
  public List<ClassResourceInfo> getOpenApiResourcesClassInfo()
  {
    // Returns the cached list itself, which is an empty immutable list before activation.
    return openApiResources.get();
  }

  @Override
  public Optional<String> getPath()
  {
    final ApplicationPath path = clazz.getAnnotation(ApplicationPath.class);
    // Without @ApplicationPath the result is empty; a normalized value of null is also empty.
    return null == path ? Optional.empty() : Optional.ofNullable(RestPathHelper.normalizePath(path.value()));
  }

  @Override
  public Map<String, Object> getProperties()
  {
    return properties;
  }

  @Override
  public List<RtkProviderDesc> getProvidersDescription()
  {
    // The list is already unmodifiable from createFrom, and wrapping it again on each call keeps
    // it read-only.
    return Collections.unmodifiableList(providers);
  }

  @Override
  public List<RtkResourceDesc> getResourcesDescription()
  {
    return Collections.unmodifiableList(resources);
  }

  @Override
  public String toString()
  {
    return "Application " + getClassCanonicalName();
  }
}
