package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.JsFunctionCall;

/**
 * This is the base interface for widgets which can be attached to an atomic node.
 */
@EBXPublicAPI
public interface UIAtomicWidget extends UIWidget
{
  /*
   * Validation
   */

  @JavaBeanSpecProperty(
      documentationId = "widget.ajaxPrevalidationEnabled",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setAjaxPrevalidationEnabled(boolean ajaxPrevalidationEnabled);

  /**
   * Pairs with setAjaxPrevalidationEnabled above.
   */
  public boolean isAjaxPrevalidationEnabled();

  /*
   * Actions
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.actionOnAfterValueChanged",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setActionOnAfterValueChanged(JsFunctionCall javaScriptFunction);

  /**
   * Pairs with setActionOnAfterValueChanged above.
   */
  public JsFunctionCall getActionOnAfterValueChanged();

  /**
   * Whether the displayed value is synchronized as soon as it changes.
   */
  public boolean isAjaxValueSynchEnabled();

  /**
   * Interface methods are implicitly public, so this setter is public even without the modifier.
   * Because of ignore = true, it is not listed with the documented bean properties.
   */
  @JavaBeanSpecProperty(ignore = true)
  void setAjaxValueSynchEnabled(boolean ajaxValueSynchEnabled);
}
