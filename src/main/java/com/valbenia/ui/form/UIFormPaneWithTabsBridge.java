/*
 * Lets other packages read the form tab that a Tab wraps.
 */
package com.valbenia.ui.form;

public final class UIFormPaneWithTabsBridge
{
  public static UIFormTab<UIFormPane> getDelegate(UIFormPaneWithTabs.Tab aTab)
  {
    return aTab.getDelegate();
  }
  
}
