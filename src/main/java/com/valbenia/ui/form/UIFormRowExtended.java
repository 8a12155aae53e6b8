package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;

/**
 * Internal API usage only
 */
@EBXInternalAPI
public interface UIFormRowExtended extends UIFormRow
{
  /**
   * Internal-only switch; the interface provides no way to turn it off.
   */
  public void enableInertMode();

}
