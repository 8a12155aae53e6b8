package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;

import java.util.Map;

/**
 * Represents a perspective action.
 * <p>
 * It is used by {@link PerspectiveActionItem}.
 */
@EBXPublicAPI
public interface PerspectiveAction
{
  
  /**
   * Returns the key to access the service.
   * 
   * @return the service key for this action
   */
  public ServiceKey getServiceKey();
  
  /**
   * Returns the parameters of this action.
   * 
   * @return the parameters of this action
   */
  public Map<String, String> getParameters();
}
