package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.Size;

/**
 * UITextBox is an output widget to render a text box. It can be single-line or multiline, and its size and colors can be set.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UITextBox extends UIAtomicWidget
{
  /* Value Properties */
  /**
   * Turn On a multiline text box.
   *
   * @param multiline
   *          <code>true</code> if the text box must be multiline, <code>false</code> if it must be single line.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.textBox.multiLine",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setMultiLine(boolean multiline);

  /**
   * Indicates whether the text box is multiline.
   *
   * @return <code>true</code> if the text box is multiline, <code>false</code> if it is single line.
   */
  public boolean isMultiLine();

  /*
   * Height property
   */
  /**
   * Set the height of the text box
   *
   * @param height
   *          Height of the text box.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.textBox.height",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setHeight(Size height);

  /**
   * Gets the height of text box.
   *
   * @return Height of the text box.
   */
  public Size getHeight();

  /*
   * Size properties
   */

  /**
   * Set the width of the text box.
   *
   * @param size
   *          Width of the text box.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.width",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setWidth(Size size);

  /**
   * Gets the width of the text box.
   *
   * @return Width of the text box.
   */
  public Size getWidth();

  /* Color properties */
  /**
   * Sets the text box's background color.
   *
   * @param color
   *          Color value
   */
  @JavaBeanSpecProperty(type = "osd:color", documentationId = "widget.background", resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setBackgroundColor(String color);

  /**
   * Gets the text box's background color.
   *
   * @return the color of the text box background.
   */
  public String getBackgroundColor();

  /**
   * Sets the text color.
   *
   * @param color
   *          Color value
   */
  @JavaBeanSpecProperty(type = "osd:color", documentationId = "widget.foreground", resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  public void setForegroundColor(String color);

  /**
   * Gets the text color.
   *
   * @return the text color.
   */
  public String getForegroundColor();
}
