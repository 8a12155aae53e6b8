package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.view.UICustomViewContext;

/**
 * Context provided to a custom widget to render the HTML code.
 */
@EBXPublicAPI
public interface WidgetDisplayContext
{
  /**
   * Retrieves the schema node associated with this widget.
   * 
   * @return the schema node.
   */
  public SchemaNode getNode();

  /**
   * Retrieves the value context to display.
   * 
   * @return the requested value context.
   */
  public ValueContext getValueContext();

  /**
   * Retrieves the value context to display, corresponding to the given relative path.
   * 
   * @param aRelativePathFromCurrentNode
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return the requested value context.
   */
  public ValueContext getValueContext(Path aRelativePathFromCurrentNode);

  /**
   * Returns the HTML code displaying the given occurrence value.
   * 
   * @param aValue
   *          the value to display
   * @param aIsReadOnly
   *          whether the value is displayed read-only
   * @return the HTML code.
   */
  public String displayOccurrence(Object aValue, boolean aIsReadOnly);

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
   * Indicates if the display context widget is displayed in form mode.
   * 
   * @return true when this widget is displayed in form mode.
   */
  public boolean isDisplayedInForm();

  /**
   * Indicates if the display context widget is displayed in table mode.
   * 
   * @return true when this widget is displayed in table mode.
   */
  public boolean isDisplayedInTable();

  /**
   * Retrieves the permission of access to the schema node associated with this widget. <br>
   * 
   * @return a permission.
   */
  public AccessPermission getPermission();

  /**
   * Retrieves the permission associated with the given relative path.
   * <p>
   * This allows to compute the access permission in a custom widget.
   * 
   * @param aRelativePathFromCurrentNode
   *          the path, relative to the path of the current node of the widget context on which
   *          {@link UIFormParameters#setWidgetFactory(WidgetFactory)} was called.
   * @return a permission.
   */
  public AccessPermission getPermission(Path aRelativePathFromCurrentNode);

  /**
   * Indicates if the form is being active for a creation.
   * 
   * @return <code>true</code> if the form is being active for a creation,<code>false</code>
   *         otherwise.
   */
  public boolean isCreatingRecord();

  /**
   * Indicates if the form is being used to duplicate a record.
   * 
   * @return <code>true</code> if the form is being used to duplicate a record,
   *         <code>false</code> otherwise.
   */
  public boolean isDuplicatingRecord();

  /**
   * When the current view is used to display a record in the context of a hierarchy, it is a
   * reference to the hierarchy member corresponding to the record.
   * <p>
   * Otherwise the method returns {@code null}.
   * </p>
   * 
   * @return the corresponding hierarchy member
   */
  public Member getHierarchyMember();

  /**
   * When the current view is used to display a record in the context of a hierarchy, it is a
   * reference to the node of the hierarchy corresponding to the record.
   * <p>
   * Otherwise the method returns {@code null}.
   * </p>
   * <p>
   * <b>Warning:</b> This method is marked as deprecated, it is recommended to use
   * {@link #getHierarchyMember()} in order to take into account the compare mode.
   * 
   * @return the corresponding hierarchy node
   */
  @Deprecated
  public HierarchyNode getHierarchyNode();

  /**
   * Gives the current perspective of the view. <br>
   * When the current custom view is used to compose a perspective, the method returns a reference
   * to the current perspective. Otherwise, the method returns {@code null}. <br>
   * <b>Caution:</b> In some edition contexts, the current perspective is {@code null}. For example,
   * if exporting or printing are active tasks. However, in case of table header custom views, the
   * current perspective is never {@code null}.
   */
  public Perspective getCurrentPerspective();

  /**
   * Gives the creation context of the original view, so that it can acquire knowledge about the
   * original view.
   * @return the context of the original view
   */
  public UICustomViewContext getCustomViewContext();

}
