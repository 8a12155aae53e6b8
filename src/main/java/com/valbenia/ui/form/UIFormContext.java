package com.valbenia.ui.form;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIResourceLocator;
import com.valbenia.ui.UISessionContext;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.view.UICustomViewContext;

/**
 * Access to the forms UI resources.
 *
 */
@EBXPublicAPI
public interface UIFormContext
extends UIResourceLocator,
        UISessionContext
{
  /**
   * Returns <tt>true</tt> whether a new dataset occurrence is created when this form is submitted.
   *
   * @return
   * <ul>
   *                                            <li><tt>true</tt> if a new dataset occurrence is created upon form submission. </li>
   *                                            <li><tt>false</tt> if the occurrence of the current data space is edited when this form is submitted. </li>
   *                                            </ul>
   */
  public boolean isCreatingRecord();
  
  /**
   * Determines whether the context is duplicating dataset occurrence.
   * 
   * @return
   * <ul>
   *                                            <li><tt>true</tt> if the form is duplicating a dataset occurrence. </li>
   *                                            <li><tt>false</tt> if the form is editing the current dataset occurrence. </li>
   *                                            </ul> 
   */
  public boolean isDuplicatingRecord();
  

  /**
   * Determines whether the context is part of a workflow or a workspace.
   *
   * @return
   * <ul>
   *                                            <li><tt>true</tt> if the form is displayed for a workflow context. </li>
   *                                            <li><tt>false</tt> if the form is displayed for a workspace context. </li>
   *                                            </ul>
   */
  public boolean isCalledFromWorkflowContext();

  /**
   * @return
   * <ul>
   *  <li><tt>true</tt> if the form is displayed for an Admin context.</li>
   *  <li><tt>false</tt> otherwise.</li>
   *                                            </ul>
   */
  public boolean isCalledFromAdminContext();
  
  /**
   * Returns the dataset associated with the {@linkplain #getCurrentRecord() current record}.
   *
   * @return The dataset associated with the current record.
   */
  public Adaptation getCurrentDataSet();

  /**
   * Returns the {@linkplain Adaptation dataset occurrence} being edited, displayed or duplicated by the current form if any.
   *
   * @return
   * <ul>
   *                                            <li>The dataset occurrence tracked by this form.</li>
   *                                            <li>
   *                                              <tt>null</tt> when the current form is not designed for a dataset occurrence
   *                                              (for example, controlled table occurrence).
   *                                            </li>
   *                                            </ul>
   */
  public Adaptation getCurrentRecord();

  /**
   * Returns the EBX dictionary node corresponding to the {@linkplain #getCurrentRecord() current dataset occurrence}.
   *
   * @return
   * <ul>
   *                                            <li>The dictionary node
   *                                              corresponding to the dataset occurrence tracked by the current form.</li>
   *                                            <li> <tt>null</tt> when the current form is not designed for a dataset occurrence.</li>
   *                                            </ul>
   */
  public SchemaNode getCurrentRecordNode();

  /**
   * Returns the {@linkplain AdaptationTable controlled table} associated with this form.
   *
   * @return
   * <ul>
   *                                            <li>The controlled table tracked by this form.</li>
   *                                            <li> <tt>null</tt> when the current form is not designed for a controlled table.</li>
   *                                            </ul>
   */
  public AdaptationTable getCurrentTable();

  /**
   * Returns the {@linkplain ValueContext default value context} of the {@linkplain #getCurrentRecord() current dataset occurrence}.
   *
   * @return The value context of the current dataset occurrence or <tt>null</tt> when the current form is not designed for a dataset occurrence.
   */
  public ValueContext getValueContext();

  /**
   * Returns the value of an URL parameter.
   *
   * @param name The name of the URL parameter whose value must be retrieved.
   * @return The value of the sought URL parameter.
   */
  public String getOptionalRequestParameterValue(String name);

  /**
   * Returns the value of an URL parameter that may have multiple values.
   *
   * @param ic The input or select element name.
   * @return The values of the sought parameter.
   */
  public String[] getOptionalRequestParameterValues(String ic);

  /**
   * Returns the identifier of the previously selected tab if any.
   *
   * @param ic The ID connector of the tabbed pane.
   * @return The last tab that was selected by the end-user.
   */
  public String getPreviousTabSelected(String ic);

  /**
   * Returns the current form {@linkplain Perspective perspective} through the {@link com.valbenia.ui.perspective.UIPerspectiveContext UIPerspectiveContext}.
   * @return The current form {@linkplain Perspective perspective} through the {@link com.valbenia.ui.perspective.UIPerspectiveContext UIPerspectiveContext}
   */
  public Perspective getCurrentPerspective();
  
  /**
   * Returns the context of the current form custom view.
   * @return the context of the current form custom view.
   */
  public UICustomViewContext getCustomViewContext();
  
}
