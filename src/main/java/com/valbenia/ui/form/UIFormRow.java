package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormRowIcon;
import com.valbenia.ui.base.Size;

/**
 * A class representing a row containing a label and a value for a path.
 */
@EBXPublicAPI
public interface UIFormRow
{
  /**
   * Returns the unique Id that can be set to this form row. It's identifier is unique in the page.<br>
   * Identifier can be used for javascript styling of its rendering (for example to hide/show a {@linkplain UIFormRow}).
   * @return
   * <ul>
   *  <li>The identifier (String).</li>
   *  <li> <tt>null</tt> if not defined.</li>
   * </ul>
   * @see #setRowId(String)
   */
  public String getRowId();
  
  /**
   * Set an unique Id to this form row. It's identifier is unique in the page.<br>
   * Identifier can be used for javascript styling of its rendering (for example to hide/show a {@linkplain UIFormRow}).<br>
   * @param id Set an unique identifier to this row
   */
  public void setRowId(String id);
  
  /**
   * Returns the icon displayed for the value of this row, or null if no icon is displayed.
   * <p>
   * Note: By default, the returned value is null.
   * </p>
   * 
   * @return the icon of the row
   * 
   * @see #setIcon(UIFormRowIcon)
   */
  public UIFormRowIcon getIcon();

  /**
   * Sets an icon on the row of this value.
   *
   * @param icon
   *          the icon to place on the row
   * 
   * @see #getIcon()
   */
  public void setIcon(UIFormRowIcon icon);

  /**
   * Sets the URL of the icon to display on the row of this value.
   *
   * @param iconURL
   *          the URL of the icon to put on this row
   * 
   * @see #getIconURL()
   */
  public void setIconURL(String iconURL);
  
  /**
   * @return the URL of the icon displayed on the row of this value.
   * 
   * @see #setIconURL(String)
   */
  public String getIconURL();

  /**
   * Sets the <i>icon display</i> attribute on the row of this value.
   *
   * @param isIconDisplayed
   * 
   * <ul>
   *  <li><tt>true</tt> to display an icon with the row of this value. The default value is <tt>false</tt>.</li>
   *  <li><tt>false</tt> otherwise.</li>
   * </ul>
   * 
   * @see #isIconDisplayed()
   */
  public void setIconDisplayed(boolean isIconDisplayed);
  
  /**
   * Returns the <i>icon display</i> attribute of this row.
   * 
   * @return
   * <ul>
   *  <li><tt>true</tt> if an icon is explicitly set to being displayed with the row of this value.</li>
   *  <li><tt>false</tt> otherwise. The default value is <tt>false</tt>.</li>
   * </ul>
   * 
   * @see #setIconDisplayed(boolean)
   */
  public boolean isIconDisplayed();

  /**
   * Returns the label of the row relating to a defined path. The label can be based on the field label set in the form or in the datamodel.
   * @return the label
   * @see #setLabel(UIFormLabelSpec)
   */
  public UIFormLabelSpec getLabel();

  /**
   * Sets the label for the row relating to a defined path. By default, the row label is the form field label.
   *
   * @param label The row label.
   * 
   * @see #getLabel()
   */
  public void setLabel(UIFormLabelSpec label);

  /**
   * Returns <tt>true</tt> if the label of this row is displayed.
   * 
   * @return <tt>true</tt> if the label of this row is displayed.
   * @see #setLabelDisplayed(boolean)
   */
  public boolean isLabelDisplayed();

  /**
   * Sets whether the label of this row is displayed.
   * 
   * @param displayed
   *        <tt>true</tt> to display the label of this row.
   */
  public void setLabelDisplayed(boolean displayed);

  /**
   * Returns the width of the row label: <ul>
   *                        <li> The width specified either in pixels or in percentage.</li>
   *                        <li> <tt>null</tt> when no value is set for the label width, the default value is used.</li>
   *                        </ul>
   */
  public Size getLabelWidth();

  /**
   * Sets the width of the row label.
   *
   * @param width The format of the columns to use, which is specified either in pixels or in percentage.
   */
  public void setLabelWidth(Size width);

  /**
   * Returns <tt>true</tt> if the mandatory indicator is displayed in the row label: <ul>
   *                        <li> <tt>true</tt> if a mandatory indicator is explicitly set to be displayed in the row label.</li>
   *                        <li> <tt>false</tt> otherwise. <u>Default behavior / no effect</u></li>
   *                        </ul>
   */
  public Boolean isMandatoryIndicatorDisplayed();

  /**
   * Sets the mandatory indicator on the row label when it is mandatory in the form layout.
   *
   * @param isDisplayed The status of the mandatory field display (<tt>true</tt> if mandatory field is displayed, <tt>false</tt> otherwise).<br/>
   * Pass <tt>null</tt> to remove this property and use the default values instead.
   */
  public void setMandatoryIndicatorDisplayed(Boolean isDisplayed);

  /**
   * Returns the width of the graphical component in the row: <ul>
   *                        <li> the width specified either in pixels or in percentage. Returns <tt>null</tt> when no value is set for the widget width and that the default value is used.</li>
   *                        </ul>
   */
  public Size getWidgetWidth();

  /**
   * Sets the width of the graphical component in the row.
   *
   * @param width the format of the columns to use, which is specified either in pixels or in percentage.
   */
  public void setWidgetWidth(Size width);

}
