/*
 * Contract for describing one resource class with its ClassResourceInfo, plus an activation step
 * that governs its OpenAPI status.
 */
package com.valbenia.rest.internal.administration;

import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;

/**
 * Describes a JAX-RS resource.
 *
 */
public interface RtkResourceDesc
    extends
    RtkCommonDesc
{
  void activateOpenApiDesc();

  Class<?> getClassResource();
  
  ClassResourceInfo getClassResourceInfo();

  boolean isOpenApiResource();
}
