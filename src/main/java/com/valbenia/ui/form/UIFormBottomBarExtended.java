package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpec;

/**
 * A class representing the bottom bar of a form.
 * 
 */
@EBXInternalAPI
public interface UIFormBottomBarExtended
extends UIFormBottomBar
{
  // The following button actions are internal to ebx UI, and are not for customization
  void addActionInplace(UIButtonSpec aButtonSpec);

  /**
   * Back and forward counterparts of the in-place action; each call adds one more button spec.
   */
  void addActionBack(UIButtonSpec aButtonSpec);

  void addActionForward(UIButtonSpec aButtonSpec);
}
