package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Provides API access to the <code>default-view</code> definition.
 * <br>
 * This definition is used to extend the default view associated to a node.
 * See Studio (Schema-&gt;Details-&gt;Default view tab) or Guilders (context menu -&gt; default view...) or the "Studio - Data model modeling and programming" documentation for details.
 */
@EBXPublicAPI
public interface SchemaNodeDefaultView
{
  /**
   * Returns the specified widget.
   * @return the specified widget, if any, or <code>null</code>
   */
  public UIWidget getWidget();

  /**
   * Returns the specified widget factory.
   * @param <T> the widget type
   * @return the specified widget factory, if any, or <code>null</code>
   */
  public <T extends UIWidget> UIWidgetFactory<T> getWidgetFactory();
  
  /**
   * Returns the "view-for-advanced-selection" parameter.
   * <br>
   * It indicates which view is to be used for the <code>Advanced Selection</code> mode.
   * @return the view name, or <code>null</code>
   */
  public String getViewForAdvancedSelection();

  /**
   * Returns <code>true</code> if the node is hidden in the view, <code>false</code> otherwise.
   * The default value is true for optional fields, and false for mandatory fields (
   * mapped from <code>hidden="default"</code>).
   * <br>
   * Note that this field nodes are otherwise made hidden if the record is not valid for the current
   * context.
   * @return A boolean value.
   */
  public boolean isHidden();

  /**
   * Returns <code>true</code> if the node is hidden for all views (see Studio).
   * @return A boolean value.
   */
  public boolean isHiddenInAllViews();
  
  /**
   * Returns the <code>hidden-in-search</code> value, is it exists.
   * @return The hidden-in-search value.
   */
  public String getHiddenInSearch();

  /**
   * Returns the <code>hidden-in-dataServices</code> value.
   * @return The hidden-in-dataServices value.
   */
  public boolean isHiddenInDataServices();
  
  /**
   * Returns <code>true</code> if the node is hidden from "quick search" criteria. Default value is "false"
   * @return A boolean value.
   */
  public boolean isHiddenInQuickSearch();

  /**
   * Get Display Mode (expanded / collapsed).
   * @return A String value.
   */
  public String getDisplayMode();

  /**
   * Indicates the Tab order.
   * <br>
   * The value, if present, is:
   * <ul>
   * <li> "<code>remove</code>" if the field is not to be displayed in a tab (either it is ungrouped,<br>
   *        or it will be displayed using 'simple tabs'), or</li>
   * <li> the order in which this field is to be displayed in its group (for simple detached tabs).</li>
   * </ul>
   * @return The value.
   */
  public Integer getTabOrder();
}
