package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UITableCellStyleHandler;
import com.valbenia.ui.form.UIFormWriter;

/**
 * Accessors to properties of the widget for which HTML code is generated.
 */
@EBXPublicAPI
public interface WidgetWriter extends UIFormWriter
{
  /**
   * Gets the name of this widget.
   * 
   * @return the name of the widget.
   */
  public String getWidgetName();

  /**
   * Retrieves the name corresponding to a relative path.
   * <p>
   * The widget name is composed by the current widget and the relative path.
   * 
   * @param aRelativePath
   *          the relative path, expressed from the current node of the widget
   *          context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the name of the field corresponding to the path.
   */
  public String getWidgetName(Path aRelativePath);

  /**
   * Retrieves the name of a parameter, prefixed by the name of the current widget.
   * 
   * @param aSimpleName
   *          the simple name of the parameter.
   * @return the complete prefixed name of the parameter.
   */
  public String getWidgetName(String aSimpleName);

  /**
   * Retrieves the name of the widget associated with the parent node.
   * 
   * @return the name of the parent widget.
   */
  public String getWidgetNameOfParent();

  /**
   * Retrieves the handler being used to style a row in the standard table renderer.
   * 
   * @return the style handler.
   * @throws IllegalStateException
   *           if the record is not being displayed as a row in the standard table renderer.
   */
  public UITableCellStyleHandler getTableCellStyleHandler() throws IllegalStateException;

  /**
   * Adds an empty field button.
   * 
   * @param aLabel
   *          The label of the Empty field button
   * @param aIsEnabled
   *          True if button enabled
   * @param aTooltip
   *          The action button's tooltip
   */
  public void addEmptyFieldButton(String aLabel, boolean aIsEnabled, String aTooltip);

  /**
   * Adds the service buttons defined at the given relative path.
   * <p>
   * Buttons are dropped according to the current permission, and are written with their
   * localization.
   * 
   * @param aRelativePath
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   */
  public void addServiceButton(Path aRelativePath);

  /**
   * Displays the validation messages of the node at the given relative path. Enables a widget to
   * display the validation messages of other widgets.
   * 
   * @param aRelativePath
   *          the relative path of the entity linked to the widget expressed from the current node
   *          of the widget context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)}
   *          was called.
   */
  public void addUIValidationMessage(Path aRelativePath);

  /**
   * Displays the description of the node at the given relative path. Enables a widget to display
   * the description of other widgets.
   * 
   * @param aRelativePath
   *          the relative path of the entity linked to the widget expressed from the current node
   *          of the widget context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)}
   *          was called.
   */
  public void addUIDescription(Path aRelativePath);

  /**
   * Displays the label of the node at the given relative path. Enables a widget to display the
   * label of other widgets.
   * 
   * @param aRelativePath
   *          the relative path of the entity linked to the widget expressed from the current node
   *          of the widget context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)}
   *          was called.
   */
  public void addUILabel(Path aRelativePath);

  /**
   * Displays the value of the node at the given relative path.
   * 
   * @param aRelativePath
   *          the relative path of the entity linked to the widget expressed from the current node
   *          of the widget context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)}
   *          was called.
   */
  public void addUIDisplayValue(Path aRelativePath);

}
