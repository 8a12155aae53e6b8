/*
 * Contract for describing a JAX-RS application: its application class, properties, provider and
 * resource descriptions, its paths, and the OpenAPI resources and paths it exposes.
 */
package com.valbenia.rest.internal.administration;

import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.Application;

/**
 * Describes a JAX-RS application.
 *
 */
@EBXInternalAPI
public interface RtkApplicationDesc
    extends
    RtkCommonDesc
{
  /**
   * Enables the OpenAPI getters below; before this call the shown implementation returns empty
   * results from them.
   */
  void activateOpenApiDesc();
  
  public Class<? extends Application> getApplicationClass();
  
  public Optional<String> getOpenApiApplicationPath();
  
  public Optional<String> getOpenApiUIPath();

  List<Class<?>> getOpenApiResourcesClass();

  List<ClassResourceInfo> getOpenApiResourcesClassInfo();
  
  public Map<String, Object> getProperties();

  public List<RtkProviderDesc> getProvidersDescription();

  public List<RtkResourceDesc> getResourcesDescription();
}
