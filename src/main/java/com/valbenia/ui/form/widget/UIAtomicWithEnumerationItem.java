/*
 * Extends the enumeration widget with an item index and a label flag, each with a documented bean
 * property setter.
 */
package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface UIAtomicWithEnumerationItem extends UIAtomicWithEnumeration
{
  public int getIndex();

  public boolean isLabelEnabled();

  @JavaBeanSpecProperty(
      documentationId = "widget.atomicWithEnumerationItem.index",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setIndex(int value);

  /**
   * The parameter is named showLabel, but it sets the labelEnabled flag that isLabelEnabled reads.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.atomicWithEnumerationItem.labelEnabled",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setLabelEnabled(boolean showLabel);
}
