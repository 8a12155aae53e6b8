package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;

/**
 * A class allowing to write a content in a defined pane to include in existing form.
 *
 */
@EBXPublicAPI
public interface UIFormPaneWriter
extends UIFormWriter
{
  /**
   * Includes the specified pane.
   *
   * @param aPane The pane to include.
   */
  public void includePane(UIFormPane aPane);

}
