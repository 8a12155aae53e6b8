package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;

import java.util.HashSet;
import java.util.Set;

/**
 * A specific list of predefined button labels whose corresponding buttons are configurable.
 *
 */
@EBXInternalAPI
public final class UIButtonConfigurableLabel
{
  public static final UserMessage CLOSE = UiMessages.get_UICommon_Button_Close();

  public static final UserMessage REVERT = UiMessages.get_UICommon_Button_Revert();

  public static final UserMessage SAVE_AND_STAY = UiMessages.get_UIRecordForm_Button_SaveAndStay();

  public static final UserMessage SAVE_AND_CLOSE = UiMessages.get_UIRecordForm_Button_SaveAndClose();

  /**
   * This set is declared after the four constants and before the static block. That order means
   * the constants are already set when the block adds them.
   */
  private static final Set<UserMessage> labels = new HashSet<UserMessage>();
  static
  {
    labels.add(CLOSE);
    labels.add(REVERT);
    labels.add(SAVE_AND_STAY);
    labels.add(SAVE_AND_CLOSE);
  }

  /**
   * To check that a given label is one of the existing {@link UIButtonConfigurableLabel}.
   * 
   * @return <code>true</code> If the given instance is one of the
   *         {@link UIButtonConfigurableLabel} ones, <code>false</code> otherwise.
   */
  public static boolean contains(UserMessage aLabel)
  {
    // Membership follows UserMessage equals and hashCode. Only the four labels added above are
    // ever in the set.
    return labels.contains(aLabel);
  }

}
