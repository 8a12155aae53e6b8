/*
 * Describes one toolbar action as a string paired with a kind, either a link or a JavaScript
 * action, and is built only through the two static factories. The string and kind are fixed at
 * creation, while an optional confirmation message can be attached later.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
/**
 * Technical class. Do not use it.
 */
public final class CtbAction {

  @EBXInternalAPI
  /**
   * Technical class. Do not use it.
   */
  private enum ActionType {
    link, jsAction
  }
  
  private final String action;
  private final ActionType type;
  /**
   * The only mutable field; it stays null until setConfirmationMessage is called, so
   * getConfirmationMessage may return null.
   */
  private UserMessage confirmationMessage;

  private CtbAction(String action, ActionType type) {
    this.action=action;
    this.type=type;
  }

  public static CtbAction getJSAction(String jsAction) {
    return new CtbAction(jsAction, ActionType.jsAction);
  }
  
  public static CtbAction getLinkAction(String linkAction) {
    return new CtbAction(linkAction, ActionType.link);
  }
  
  public final boolean isJSAction() {
    return ActionType.jsAction.equals(type);
  }

  public final boolean isLinkAction() {
    return ActionType.link.equals(type);
  }

  public final String getAction() {
    return action;
  }

  public final UserMessage getConfirmationMessage() {
    return confirmationMessage;
  }

  public final void setConfirmationMessage(UserMessage confirmationMessage) {
    this.confirmationMessage=confirmationMessage;
  }
  
}
