package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

/**
 * Internal class helping to have access to the {@link ServiceContext}.
 *
 */
@Deprecated
@EBXInternalAPI
public class ServiceContextHelper
{
  /**
   * The attribute key of the {@link ServiceContext}.
   * 
   */
  public static final String ATTRIBUTE_KEY = ServiceContext.class.getName();
  
}
