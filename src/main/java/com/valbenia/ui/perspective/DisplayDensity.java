package com.valbenia.ui.perspective;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.manager.UiMessages;

/**
 * Constant values for UI density.
 * 
 */
@SuppressWarnings("deprecation")
@EBXPublicAPI
public enum DisplayDensity
{
  
  /** Compact UI density. */
  COMPACT(UiMessages.get_DisplayDensity_Compact(), "COMPACT"), //$NON-NLS-1$
  
  /** Comfortable UI density. */
  COMFORTABLE(UiMessages.get_DisplayDensity_Comfortable(), "COMFORTABLE"); //$NON-NLS-1$
  
  private final UserMessage label;
  /**
   * DisplayDensityBridge.parse matches on this exact string, so changing it changes which inputs
   * parse.
   */
  private final String value;
  
  private DisplayDensity(UserMessage label, String value)
  {
    this.label = label;
    this.value = value;
  }
  
  /**
   * Get a UI message corresponding to the UI density.
   * 
   * @return the label
   */
  public UserMessage getLabel()
  {
    return label;
  }
  
  /**
   * Protected, so code outside the package reaches it only through DisplayDensityBridge.format.
   */
  protected String format() {
    return value;
  }
}
