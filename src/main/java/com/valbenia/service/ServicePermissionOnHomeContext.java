package com.valbenia.service;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;

/**
 * Context in which a service permission on a home is evaluated.
 * <p>Available only on an EBX Addon project.</p>
 */
@EBXAddonAPI
public interface ServicePermissionOnHomeContext {

  /**
   * These flags and the home key describe where the permission on a home is being evaluated.
   */
  boolean isCalledOnDataModeling();

  boolean isCalledOnWorkflowExecution();

  boolean isCalledOnWorkflowModeling();
  
  HomeKey getHomeKey();

}
