package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;

/**
 * Interface of a RadioButtonGroup widget, rendering the values of an enumeration as a group of radio buttons.
 *
 * <pre>
 * UIAtomicWithEnumeration uiRadioButtonGroup = ...;
 * uiRadioButtonGroup.setSpecificNomenclature(nomenclatureBuilder.buildNomenclature());
 * // Optionally set the number of columns
 * uiRadioButtonGroup.setColumnsNumber(1);
 * </pre>
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIRadioButtonGroup extends UIAtomicWithEnumeration
{
  /**
   * Sets the number of columns in the grouping of radio buttons.
   *
   * @param columnsNumber
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.radioButtonGroup.columnsNumber",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setColumnsNumber(int columnsNumber);

  /**
   * Shares its documentation id with the int overload. Only this overload can pass null.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.radioButtonGroup.columnsNumber",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setColumnsNumber(Integer columnsNumber);

  /**
   *
   * Get the number of columns in the grouping of radio buttons.
   */
  public Integer getColumnsNumber();
}
