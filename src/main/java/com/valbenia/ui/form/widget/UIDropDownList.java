package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.Size;

/**
 * Widget rendering a drop down list, to choose one of several values.<br>
 * The values can come from an enumeration or a nomenclature.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIDropDownList extends UIAtomicWithEnumeration
{
  /* Properties getters */
  public Size getWidth();

  /* Properties setters */
  @JavaBeanSpecProperty(
      documentationId = "widget.width",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setWidth(Size width);

}
