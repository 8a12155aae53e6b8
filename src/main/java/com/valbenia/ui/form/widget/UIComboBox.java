package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.Size;

/**
 * UIComboBox is a widget rendering a combo box that lets the user choose one of several values from an enumeration, a
 * nomenclature or a foreign key.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIComboBox extends UIAtomicWithEnumeration
{
  public boolean isCreateButtonDisplayable();

  /**
   * Marked restrictToForeignKey, like the preview and advanced selector flags. Page size and width
   * carry no such restriction.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.comboBox.createButtonDisplayable",
      restrictToForeignKey = true,
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setCreateButtonDisplayable(boolean createButtonDisplayable);

  public boolean isPreviewButtonDisplayable();

  @JavaBeanSpecProperty(
      documentationId = "widget.comboBox.previewButtonDisplayable",
      restrictToForeignKey = true,
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setPreviewButtonDisplayable(boolean previewButtonDisplayable);

  /**
   * The return type is boxed to match the Integer overload, so a null page size can be returned.
   * The int overload cannot pass null.
   */
  public Integer getPageSize();

  @JavaBeanSpecProperty(
      documentationId = "widget.comboBox.pageSize",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setPageSize(int pageSize);

  @JavaBeanSpecProperty(
      documentationId = "widget.comboBox.pageSize",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setPageSize(Integer pageSize);

  /**
   * Shares the widget.width documentation id with the other widgets that have a width.
   */
  public Size getWidth();

  @JavaBeanSpecProperty(
      documentationId = "widget.width",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setWidth(Size width);

  /**
   * Whether a link to display the advanced selector is shown.
   */
  public boolean isAdvancedSelectorDisplayable();

  @JavaBeanSpecProperty(
      documentationId = "widget.comboBox.advancedSelectorDisplayable",
      restrictToForeignKey = true,
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setAdvancedSelectorDisplayable(boolean advancedSelectorDisplayable);

  /**
   * Get the view to use to display the advanced selector
   */
  public String getViewForAdvancedSelection();

  /**
   * Because of ignore = true, the view is set from code only and is not a bean property.
   */
  @JavaBeanSpecProperty(ignore = true)
  public void setViewForAdvancedSelection(String viewForAdvancedSelection);
}
