package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.toolbar.Toolbar;

/**
 * Interface of a Table widget.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UITable extends UIWidget
{

  /**
   * Returns the number of rows in table display mode
   *
   */
  public Integer getPageSize();

  /**
   * Sets the number of rows in table display mode
   *
   * @param value
   *          number of rows.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.table.pageSize",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setPageSize(int value);

  /**
   * Returns whether the table's top toolbar is hidden in table display mode
   *
   */
  public boolean isTopToolbarHidden();

  /**
   * Sets whether the table's top toolbar is hidden in table display mode
   *
   * @param topToolbarHidden
   */
  public void setTopToolbarHidden(boolean topToolbarHidden);

  /**
   * Returns whether the row toolbar is hidden in table display mode
   *
   */
  public boolean isRowToolbarHidden();

  /**
   * Sets whether the row toolbar is hidden in table display mode
   *
   * @param rowToolbarHidden
   */
  public void setRowToolbarHidden(boolean rowToolbarHidden);

  /**
   * Returns the name of the table's top toolbar in table display mode
   *
   */
  public String getTopToolbarName();

  /**
   * Sets the name of the table's top toolbar in table display mode
   *
   * @param topToolbarName
   * @see {@link #setTopToolbar(Toolbar)}
   */
  public void setTopToolbarName(String topToolbarName);

  /**
   * Returns the top table toolbar in table display mode
   *
   */
  public Toolbar getTopToolbar();

  /**
   * Sets the top table toolbar in table display mode
   *
   * @param topToolbar
   * @see {@link #setTopToolbarName(String)}
   */
  public void setTopToolbar(Toolbar topToolbar);

  /**
   * Returns the name of the row toolbar in table display mode
   *
   */
  public String getRowToolbarName();

  /**
   * Sets the name of the row toolbar in table display mode
   *
   * @param rowToolbarName
   * @see {@link #setRowToolbar(Toolbar)}
   */
  public void setRowToolbarName(String rowToolbarName);

  /**
   * Returns the row toolbar in table display mode
   *
   */
  public Toolbar getRowToolbar();

  /**
   * Sets the row toolbar in table display mode
   *
   * @param rowToolbar
   * @see {@link #setRowToolbarName(String)}
   */
  public void setRowToolbar(Toolbar rowToolbar);
}
