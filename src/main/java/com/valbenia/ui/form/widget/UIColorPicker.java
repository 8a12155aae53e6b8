/*
 * Adds to the atomic widget a JavaScript action to run while the value changes, and a panel
 * context string.
 */
package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.JsFunctionCall;

/**
 * This widget is a color picker. You can customize it to add some actions.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIColorPicker extends UIAtomicWidget
{
  /**
   * This action is separate from the after-change action inherited from UIAtomicWidget.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.colorPicker.actionWhileValueChange",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setActionWhileValueChange(JsFunctionCall javaScriptFunction);

  public JsFunctionCall getActionWhileValueChange();

  public String getPanelContext();

  /**
   * Flagged ignore, unlike the action setter, which has a documentation id.
   */
  @JavaBeanSpecProperty(ignore = true)
  public void setPanelContext(String panelContext);
}
