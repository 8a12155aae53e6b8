/*
 * Declares what an internal selection exposes about a user service invocation: its definition, its
 * call mode and the path of the node selected within the adaptation.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.dataModel.UsdServiceCallMode;

/**
 * Helper interface for USD internal purposes only. 
 */
@EBXInternalAPI
public interface UserServiceSelection {
  
  public UsdService getDefinition();
  public UsdServiceCallMode getCallMode();
  public Path getSelectedNodePathInAdaptation();  
}
