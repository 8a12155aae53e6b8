/*
 * Describes the resource class of a ClassResourceInfo and exposes its @Path value verbatim. The
 * class counts as an OpenAPI resource only after activateOpenApiDesc has run and only if it
 * carries OpenApiResource. The activation flag is written and read under the instance monitor.
 */
package com.valbenia.rest.internal.administration;

import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.annotation.OpenApiResource;

import java.util.Optional;

import javax.ws.rs.Path;

@EBXReflection
final class RtkResourceDescImpl
    extends
    RtkCommonDescImpl
    implements
    RtkResourceDesc
{
  private final ClassResourceInfo classResourceInfo;
  
  private boolean openApiActivated;
  
  RtkResourceDescImpl(final ClassResourceInfo aClassResourceInfo)
  {
    // The info must be non-null, and the superclass rejects a null resource class.
    super(aClassResourceInfo.getResourceClass());
    classResourceInfo = aClassResourceInfo;
  }
  
  @Override
  public synchronized void activateOpenApiDesc()
  {
    openApiActivated = true;
  }

  @Override
  public Class<?> getClassResource()
  {
    return clazz;
  }
  
  @Override
  public ClassResourceInfo getClassResourceInfo()
  {
    return classResourceInfo;
  }

  @Override
  public Optional<String> getPath()
  {
    final Path path = clazz.getAnnotation(Path.class);
    // Unlike the application path, this value is returned without normalization.
    return null == path ? Optional.empty() : Optional.of(path.value());
  }

  @Override
  public boolean isOpenApiResource()
  {
    synchronized (this)
    {
      if (!openApiActivated)
      {
        return false;
      }
    }
    return clazz.isAnnotationPresent(OpenApiResource.class);
  }

  @Override
  public String toString()
  {
    return "Resource " + getClassCanonicalName();
  }
}
