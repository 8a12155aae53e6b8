package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

/**
 * Context given to a custom widget during validation.
 * <p>
 * Values to be validated in a custom widget but not displayed by the widget itself should be read
 * in a direct way, using <code>{@link #getValueContext()}</code>, or any of the other methods to
 * retrieve the value you want to validate. The root value context is relative to the path
 * associated the validation context.
 */
@EBXPublicAPI
public interface WidgetValidationContext
{
  /**
   * Retrieves an occurrence to be validated by the widget.
   * <p>
   * Value retrieved by this method is relative to the path associated the validation context.
   * 
   * @param aRelativePath
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the Object to be validated or an inconsistent value.
   */
  public Object getValue(Path aRelativePath);

  /**
   * Retrieves the active session.
   * 
   * @return the user session
   */
  public Session getSession();

  /**
   * Retrieves the context of the widget root.
   * 
   * @return the context of the widget root.
   */
  public ValueContextForInputValidation getValueContext();

  /**
   * Retrieves the context of an occurrence of the widget.
   * 
   * @param aRelativePath
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the context corresponding to the path.
   */
  public ValueContextForInputValidation getValueContext(Path aRelativePath);

  /**
   * Gets the value of this request parameter in a safely way. <br>
   * If the parameter has no value, the method returns {@code null} rather than an exception.
   */
  public String getOptionalRequestParameterValue(String aParameterName);

  /**
   * Gets the value of this request parameter in a safely way. <br>
   * If the parameter has no value, the method returns {@code null} rather than an exception.
   */
  public String[] getOptionalRequestParameterValues(String aParameterName);

  /**
   * Retrieves the schema node associated with this widget. <br>
   * 
   * @param aRelativePathFromCurrentNode
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the schema node corresponding to the path.
   */
  public SchemaNode getNode(Path aRelativePathFromCurrentNode);
  
  /**
   * Retrieves the name of the widget.
   * 
   * @return the widget name
   */
  public String getWidgetName();

  /**
   * Retrieves the name corresponding to a relative path.
   * 
   * @param aRelativePath
   *          the relative path, expressed from the current node of the widget
   *          context on which {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the name of the widget corresponding to the path.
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
   * Retrieves the permission of access to the relative path.
   * <p>
   * This allows to compute the access permission in a custom widget.
   * 
   * @param aRelativePath
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return a permission.
   */
  public AccessPermission getPermission(Path aRelativePath);
}
