package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Methods for writing response in a UI Service. <br>
 * <br>
 * This class is deprecated and so, it may be incompatible with future implementations.<br>
 */
@EBXPublicAPI
@Deprecated
public interface UIServiceComponentWriter extends UIComponentWriter
{

  /**
   * Called before any form component.
   * <p>
   * Ends this component with {@link #endForm()}.
   */
  public void startForm(UIFormSpec aFormSpec);

  /**
   * Called at the end of the form to write.
   */
  public void endForm();

  /**
   * Writes a submit button.<br>
   */
  public UIServiceComponentWriter addButtonSubmit(UIButtonSpecSubmit aButtonSpec);

  /**
   * Write a subtitle.
   */
  public void addSubtitle(UserMessage message);


  /**
   * Write a sub-subtitle.
   */
  public void addSubSubtitle(UserMessage message);

}
