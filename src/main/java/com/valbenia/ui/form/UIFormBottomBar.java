package com.valbenia.ui.form;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * A class representing the bottom bar of a form.
 *
 */
@EBXPublicAPI
public interface UIFormBottomBar
{
  /**
   * Sets the <i>Close</i> button as visible.
   * 
   * @param visible
   * <ul>
   *  <li><tt>true</tt> to make the <i>Close</i> button visible. The default value is <tt>true</tt>.</li>
   *  <li><tt>false</tt> to make the <i>Close</i> button invisible.</li>
   * </ul>   
   */
  void setCloseButtonDisplayable(boolean visible);

  /**
   * Sets the <i>Revert</i> button as visible.
   * 
   * @param visible
   * <ul>
   *  <li><tt>true</tt> to make the <i>Revert</i> button visible. The default value is <tt>true</tt>.</li>
   *  <li><tt>false</tt> to make the <i>Revert</i> button invisible.</li>
   * </ul>
   */
  void setRevertButtonDisplayable(boolean visible);

  /**
   * Sets the <i>Submit</i> button as visible.
   * 
   * @param visible
   * <ul>
   *  <li><tt>true</tt> to make the <i>Submit</i> button visible. The default value is <tt>true</tt>.</li>
   *  <li><tt>false</tt> to make the <i>Submit</i> button invisible.</li>
   * </ul>
   */
  void setSubmitButtonDisplayable(boolean visible);

  /**
   * Sets the <i>Submit and close</i> button as visible.
   * 
   * @param visible
   * <ul>
   *  <li><tt>true</tt> to make the <i>Submit and close</i> button visible. The default value is <tt>true</tt>.</li>
   *  <li><tt>false</tt> to make the <i>Submit and close</i> button invisible.</li>
   * </ul>
   */
  void setSubmitAndCloseButtonDisplayable(boolean visible);

  /**
   * Sets all buttons as invisible.
   */
  void setAllButtonsNotDisplayable();

  /**
   * Sets the <i>Close</i> button label.
   * 
   * @param label
   *        The user message used as label.
   */
  void setCloseButtonLabel(UserMessage label);

  /**
   * Sets the <i>Revert</i> button label.
   * 
   * @param label
   *        The user message used as label. 
   */
  void setRevertButtonLabel(UserMessage label);

  /**
   * Sets the <i>Submit</i> button label.
   * 
   * @param label
   *        The user message used as label.
   */
  void setSubmitButtonLabel(UserMessage label);

  /**
   * Sets the <i>Submit and close</i> button label.
   * 
   * @param label
   *        The user message used as label.
   */
  void setSubmitAndCloseButtonLabel(UserMessage label);
  
}
