package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.Size;

/**
 * UIListBox is a widget rendering a list box element, to choose one or several values. The values can come from an
 * enumeration or a nomenclature. You can specify the height and the width of the list box.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIListBox extends UIAtomicWithEnumeration
{
  /**
   * Height has its own list-box documentation id, while width shares widget.width with other
   * widgets.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.listBox.height",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setHeight(Size height);

  public Size getHeight();

  @JavaBeanSpecProperty(
      documentationId = "widget.width",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setWidth(Size width);

  public Size getWidth();
}
