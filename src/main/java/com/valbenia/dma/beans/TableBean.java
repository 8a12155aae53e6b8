package com.valbenia.dma.beans;

import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.table.actions.TableActionsBean;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * JavaBean representing a Table Definition.
 **/

@EBXReflection
public final class TableBean
{
  /**
   * Null until set. copy() keeps a null list as null rather than creating an empty one.
   */
  private List<String> primaryKeys;
  private DefaultLabelTypeBean defaultLabel;
  private ListFilterBean filter;
  /**
   * Starts as FALSE, but the setter also accepts null.
   */
  private Boolean externalTable = Boolean.FALSE;
  private String historyProfile;
  private DefaultTableViewProperties defaultView;
  private JBSJavaBeanSpec uiFormLayout;
  private TableActionsBean actions;

  /**
   * Get the primary keys of the table.
   **/
  public List<String> getPrimaryKeys()
  {
    return this.primaryKeys;
  }

  /**
   * Get the default label of the table.
   **/
  public DefaultLabelTypeBean getDefaultLabel()
  {
    return this.defaultLabel;
  }

  /**
   * Get the filter of the table.
   **/
  public ListFilterBean getFilter()
  {
    return this.filter;
  }

  /**
   * Change the default label.
   **/
  public void setDefaultLabel(DefaultLabelTypeBean defaultLabel)
  {
    this.defaultLabel = defaultLabel;
  }

  /**
   * Change the filter of the table.
   **/
  public void setFilter(ListFilterBean listFilter)
  {
    this.filter = listFilter;
  }

  /**
   * Change the primary keys of the table.
   **/
  public void setPrimaryKeys(List<String> pkxpaths)
  {
    this.primaryKeys = pkxpaths;
  }

  /**
   * Copies this definition so the result can be edited without touching the nested beans of the
   * original. The key list, filter, label, default view, form layout and actions each get their
   * own copy, while the history profile string is shared. Null members stay null in the copy.
   */
  public TableBean copy()
  {
    TableBean cb = new TableBean();

    // A new list is built so that adding or removing keys on the copy leaves this list unchanged.
    // The String elements themselves are shared.
    if (this.primaryKeys != null)
    {
      cb.primaryKeys = new ArrayList<>();
      cb.primaryKeys.addAll(this.primaryKeys);
    }

    if (this.filter != null)
    {
      cb.filter = this.filter.copy();
    }

    if (this.defaultLabel != null)
    {
      cb.defaultLabel = this.defaultLabel.copy();
    }

    // When externalTable is null the copy keeps its field default, so a null here reads back as
    // FALSE on the copy.
    if (this.externalTable != null)
    {
      cb.externalTable = this.externalTable;
    }

    if (this.defaultView != null)
    {
      cb.defaultView = this.defaultView.copy();
    }

    if (this.uiFormLayout != null)
    {
      cb.uiFormLayout = this.uiFormLayout.copy();
    }

    cb.historyProfile = this.historyProfile;

    if(this.actions != null)
    {
      cb.actions = this.actions.copy();
    }
    return cb;
  }

  /**
   * Get a boolean value indicating whether the table is external.
   * <p>
   * Returns a {@link Boolean} object. Default value is {@link Boolean#FALSE}.
   *
   * @return a boolean value indicating whether the table is external:
   *         <code>true</code> if the table is external, <code>false</code> otherwise.
   */
  public Boolean getExternalTable()
  {
    return this.externalTable;
  }

  /**
   * Set a boolean value indicating whether the table is external.
   *
   * @param externalTable
   *          A boolean value indicating whether the table is external:
   *          <code>true</code> if the table is external, <code>false</code> otherwise.
   */
  public void setExternalTable(Boolean externalTable)
  {
    this.externalTable = externalTable;
  }

  /**
   * Get the history profile
   *
   * @return the history profile of a table
   */
  public String getHistoryProfile()
  {
    return this.historyProfile;
  }

  /**
   * Set the history profile of a table
   *
   * @param historyProfile
   *          The name of the history profile to define
   */
  public void setHistoryProfile(String historyProfile)
  {
    this.historyProfile = historyProfile;
  }

  /**
   * Get the default view properties
   *
   * @return the default view properties
   */
  public DefaultTableViewProperties getDefaultView()
  {
    return this.defaultView;
  }

  /**
   * Set the default view properties
   *
   * @param defaultView
   *          The default view properties to define
   */
  public void setDefaultView(DefaultTableViewProperties defaultView)
  {
    this.defaultView = defaultView;
  }

  /**
   * Get the UI Form layout
   *
   * @return the UI Form layout
   */
  public JBSJavaBeanSpec getUiFormLayout()
  {
    return this.uiFormLayout;
  }

  /**
   * Set the UI Form layout
   *
   * @param uiFormLayout
   *          The UI Form layout to define
   */
  public void setUiFormLayout(JBSJavaBeanSpec uiFormLayout)
  {
    this.uiFormLayout = uiFormLayout;
  }

  /**
   * Get the table actions
   *
   * @return the table actions
   */
  public TableActionsBean getActions()
  {
    return this.actions;
  }

  /**
   * Set the table actions
   *
   * @param actions
   *          The actions to define for the table
   */
  public void setActions(TableActionsBean actions)
  {
    this.actions = actions;
  }
}
