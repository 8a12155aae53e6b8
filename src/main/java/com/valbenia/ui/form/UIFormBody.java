package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;

/**
 * A class representing the vertically scrolling region of the form that contains the {@linkplain UIFormPane panes}.
 *
 */
@EBXPublicAPI
public interface UIFormBody
{
  /**
   * Defines the panes of this form body.
   * 
   * @param aContent
   *          The form content to place in the form body.
   */
  void setContent(UIFormPane aContent);

}
