package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * A FontAwesome button icon; its CSS class is prefixed with "fa".
 * 
 */
  @EBXInternalAPI
  public final class UIButtonFontAwesomeIcon extends UIButtonIcon
  {
    public UIButtonFontAwesomeIcon(String aCssClass)
    {
      // Passing false keeps FontAwesome icons out of getButtonIcons.
      super(aCssClass, false);
    }
    
    @Override
    public String getCSSClass()
    {
      // For example, "fa-save" yields "fa fa-save".
      return "fa " + super.getCSSClass();
    }
    
  }
