package com.valbenia.userservice.internal;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;

/**
 * Internal intf with some hidden methods.
 */
@EBXInternalAPI
public interface UserServiceRequestInternal {

  
  /**
   * Gives access to the request's UI builder, which is not exposed through the public request
   * interface.
   */
  public UIBuilder getUIBuilder();

  /** 
   * Returns the object key corresponding to the specified table path.
   */
  public ObjectKey getObjectKey(Path aTablePath);  

  
}
