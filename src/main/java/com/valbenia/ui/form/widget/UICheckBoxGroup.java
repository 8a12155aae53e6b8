package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;

/**
 * Interface of a CheckboxGroup widget, rendering the values of an enumeration as a group of check boxes.
 *
 * <pre>
 * UIAtomicWithEnumeration uiCheckBoxGroup = ...;
 * uiCheckBoxGroup.setSpecificNomenclature(nomenclatureBuilder.buildNomenclature());
 * // Optionally set the number of columns
 * uiCheckBoxGroup.setColumnsNumber(1);
 * </pre>
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UICheckBoxGroup extends UIAtomicWithEnumeration
{
  /**
   * The int and Integer overloads share one documentation id. Only the Integer overload can pass
   * null.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.checkBoxGroup.columnsNumber",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setColumnsNumber(int columnsNumber);

  @JavaBeanSpecProperty(
      documentationId = "widget.checkBoxGroup.columnsNumber",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setColumnsNumber(Integer columnsNumber);

  /**
   * The return type is boxed to match the Integer overload, so a null column count can be
   * returned.
   */
  public Integer getColumnsNumber();
}
