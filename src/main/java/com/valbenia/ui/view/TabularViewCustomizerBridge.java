/*
 * Static entry points that write table view settings through a TabularViewCustomizerContext or
 * read them back from a TabularViewCustomizationSpec. Each method makes a single delegating call
 * and keeps no state of its own. Most setters go to the context, the two hide methods go through
 * the context's spec, and the popup and additional parameter getters read a spec passed in
 * directly.
 */
package com.valbenia.ui.view;

import com.daldador.adaptation.TablePagedView;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class TabularViewCustomizerBridge
{
  /**
   * Defines the custom documentation of the table view.
   *
   * @param aSpecificDocumentation the description to display
   * @param aCustomizerContext the {@link TabularViewCustomizerContext
   *          TabularViewCustomizerContext} passed to every customize.
   */
  public static final void setSpecificTableDocumentation(
      LabelDescription aSpecificDocumentation,
      TabularViewCustomizerContext aCustomizerContext)
  {
    aCustomizerContext.setSpecificTableDocumentation(aSpecificDocumentation);
  }

  public static final void setIsRecordRecordInheritanceEnabled(
      boolean isRecordInheritanceEnabled,
      TabularViewCustomizerContext aContext)
  {
    aContext.setIsRecordInheritanceEnabled(isRecordInheritanceEnabled);
  }

  public static final void setOpeningRecordAdditionalParameters(
      Map<String, String> additionalParameters,
      TabularViewCustomizerContext aContext)
  {
    aContext.setOpeningRecordAdditionalParameters(additionalParameters);
  }

  /**
   * Reads from the spec rather than the context, and returns null when no parameters were ever set
   * there.
   */
  public static final Map<String, String> getOpeningRecordAdditionalParameters(TabularViewCustomizationSpec aCustomizerContext)
  {
    return aCustomizerContext.getOpeningRecordAdditionalParameters();
  }

  /**
   * Reads the spec's popup flag, which is false until set.
   */
  public static final boolean isOpeningRecordInPopup(TabularViewCustomizationSpec aCustomizerContext)
  {
    return aCustomizerContext.isOpeningRecordInPopup();
  }

  /**
   * In the spec, the fixed columns start as the table's primary key paths when no custom view was
   * applied.
   */
  public static void setFixedColumns(List<String> fixedColumns, TabularViewCustomizerContext aContext)
  {
    aContext.setFixedColumns(fixedColumns);
  }

  public static void setUsingDataModelOrdering(Boolean usingDataModelOrdering, TabularViewCustomizerContext aContext)
  {
    aContext.setUsingDataModelOrdering(usingDataModelOrdering);
  }

  public static final DisplayPolicy getDisplayPolicy(TabularViewCustomizerContext aContext)
  {
    return aContext.getDisplayPolicy();
  }

  /**
   * The spec later resolves this name in the table schema's toolbar holder, and an empty name
   * yields no toolbar.
   */
  public static void setToolbarTableTop(String toolbarTableTop, TabularViewCustomizerContext aContext)
  {
    aContext.setToolbarTableTop(toolbarTableTop);
  }

  public static void setToolbarTableRow(String toolbarTableRow, TabularViewCustomizerContext aContext)
  {
    aContext.setToolbarTableRow(toolbarTableRow);
  }

  /**
   * hides action &amp; services button but keep the records selection checkboxes displayed
   */
  public static final void hideServicesButKeepSelection(TabularViewCustomizerContext aContext)
  {
    // Actions and services buttons become hidden while record selection is forced visible, so the
    // spec's combined actions-and-services check then returns false.
    aContext.getSpec().hideServicesButKeepSelection();
  }
  
  /**
   * hides only the service button
   */
  public static final void hideServices(TabularViewCustomizerContext aContext)
  {
    // Only the services flag changes, but that alone makes the spec's combined
    // actions-and-services check return false.
    aContext.getSpec().hideServices();
  }

  public static final void setAllowGridEdit(TabularViewCustomizerContext aContext, boolean isAllowingGridEdit)
  {
    aContext.setAllowGridEdit(isAllowingGridEdit);
  }

  /**
   * @see TabularViewCustomizerContext#setDisableCreateAndDuplicateInGridEditing(boolean)
   */
  public static final void setDisableCreateAndDuplicateInGridEditing(TabularViewCustomizerContext aContext, boolean disableCreateAndDuplicateInGridEditing)
  {
    aContext.setDisableCreateAndDuplicateInGridEditing(disableCreateAndDuplicateInGridEditing);
  }
  
  /**
   * @see TabularViewCustomizerContext#setPageSize(Integer)
   */
  public static final void setPageSize(TabularViewCustomizerContext aContext, Integer aPageSize)
  {
    // The spec keeps page size and paged view exclusive: setting one clears the other.
    aContext.setPageSize(aPageSize);
  }
  
  /**
   * @see TabularViewCustomizerContext#setPagedView(TablePagedView)
   */
  public static final void setPagedView(TabularViewCustomizerContext aContext, TablePagedView aPagedView)
  {
    aContext.setPagedView(aPagedView);
  }
}
