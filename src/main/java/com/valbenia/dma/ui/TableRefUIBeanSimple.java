/*
 * Renders the simple editor for a table reference bean by overriding the same two display hooks of
 * TableRefUIBeanAbstractImpl. The filter part shows only the predicate filter, boxed in a border
 * inside a label-less form row of a table form row. The labelling part may add a DISPLAYKEY row,
 * then places the label, localized label and breadcrumb label rows in one table form row. It has
 * no programmatic label row.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple UI of the TableRefBean UI Bean.
 */
@EBXReflection
public final class TableRefUIBeanSimple extends TableRefUIBeanAbstractImpl {

  @Override
  protected void displayTableRefFilterPart(
      boolean isForEdit,
      boolean isInternalTableRef,
      TableRefBean bean,
      UIResponseContext aResponse) {
    // FILTER
    aResponse.startTableFormRow();
    // The row's label is hidden so the bordered filter fills it; the nesting is table row, form
    // row, border, and it is closed in reverse order.
    final UIFormRow filterFormRow = aResponse.newFormRow();
    filterFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(filterFormRow);
    aResponse.startBorder(true, DMAMessages.get_Dma_Uibean_OsdTableRef_XpathExpression_Label());
    displayPredicateFilter(isForEdit, aResponse);
    aResponse.endBorder();
    aResponse.endFormRow();
    aResponse.endTableFormRow();
  }

  @Override
  protected void displayLabellingFeatures(
      boolean isForEdit, TableRefBean bean, UIResponseContext aResponse) {
    // DISPLAYKEY is displayed if at least one of these 2 options is true
    boolean labelPathsDefined = false;
    // DISPLAYKEY appears when label paths are set or the bean's display key is true. With a null
    // bean both are false and the row is skipped.
    if (bean != null && bean.isExternalContainer()) {
      // Check if label paths are set for external table
      labelPathsDefined = aResponse.getValue(TableRefBean.Paths.EXTERNAL_LABEL_PATHS) != null;
    } else {
      final List<String> labelPaths = (bean == null ? null : bean.getLabelPaths());
      labelPathsDefined = labelPaths != null && !labelPaths.isEmpty();
    }

    // A null display key counts as false, so only an explicit true turns displayKey on.
    final Boolean displayKeyBoolean = (bean == null ? null : bean.getDisplayKey());
    boolean displayKey = false;
    if (displayKeyBoolean != null) {
      displayKey = displayKeyBoolean.booleanValue();
    }
    final boolean displayOldLabel = labelPathsDefined || displayKey;

    if (displayOldLabel) {
      if (isForEdit) {
        aResponse.addFormRowBestMatchingEditor(TableRefBean.Paths.DISPLAYKEY);
      } else {
        aResponse.addFormRowBestMatchingDisplay(TableRefBean.Paths.DISPLAYKEY);
      }
    }

    // NEW LABEL MODEL
    // We use a table to display perfectly vertically-aligned fields
    aResponse.startTableFormRow();

    // LABEL_LABEL
    aResponse.startFormRow(TableRefBean.Paths.LABEL_LABEL);
    UIWidget labelWidget = aResponse.newBestMatching(TableRefBean.Paths.LABEL_LABEL);
    // Outside edit mode the widget is still added, only with its editor disabled.
    labelWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(labelWidget);
    if (isForEdit) {
      // Each key names a parameter of the ajax default-label toggle, and each value is the web
      // name of the input it reads from. Both the internal and the external table inputs are sent.
      final Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
      // "mode" hidden field
      requiredInputFieldsForAjaxComponent.put(
          "ajaxWizardParamTableRefModeInputText", "tableRefMode_HiddenField");
      // source table has a fixed web name according to table type
      requiredInputFieldsForAjaxComponent.put(
          "ajaxWizardParamSourceInternalTableInputText",
          aResponse.getWebNameForPath(TableRefBean.Paths.INTERNAL_TABLE_PATH));
      requiredInputFieldsForAjaxComponent.put(
          "ajaxWizardParamSourceExternalTableInputText",
          aResponse.getWebNameForPath(TableRefBean.Paths.EXTERNAL_TABLE_PATH));

      // adaptation hidden field
      requiredInputFieldsForAjaxComponent.put(
          "ajaxWizardParamSourceDataSetInputText",
          aResponse.getWebNameForPath(TableRefBean.Paths.CONTAINER_ADAPTATION));
      // data space hidden field
      requiredInputFieldsForAjaxComponent.put(
          "ajaxWizardParamSourceDataSpaceInputText",
          aResponse.getWebNameForPath(TableRefBean.Paths.CONTAINER_HOME));

      // display the toggle button to compute the label
      AjaxWizardHelper.displayAjaxToggleButton(
          aResponse,
          "AjaxWizard_tableRef_defaultLabel",
          UIContextBridge.getPageIdParameterNameForPath(
              aResponse, TableRefBean.Paths.LABEL_LABEL).getName(),
          null,
          requiredInputFieldsForAjaxComponent);
    }
    // Ending the row after the toggle keeps the button inside the LABEL_LABEL row.
    aResponse.endFormRow();
    // LABEL_LABEL_LOCALIZED
    aResponse.startFormRow(TableRefBean.Paths.LABEL_LABEL_LOCALIZED);
    UIWidget labelLocalizedWidget =
        aResponse.newBestMatching(TableRefBean.Paths.LABEL_LABEL_LOCALIZED);
    labelLocalizedWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(labelLocalizedWidget);
    aResponse.endFormRow();
    // BREADCRUMB_DISPLAY_LABEL
    UIFormRow breadcrumbFormRow =
        aResponse.newFormRow(TableRefBean.Paths.BREADCRUMB_DISPLAY_LABEL);
    // The mandatory indicator is turned off on the row object before startFormRow renders it.
    breadcrumbFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(breadcrumbFormRow);
    UIRadioButtonGroup breadcrumbRadioButtons =
        aResponse.newRadioButtonGroup(TableRefBean.Paths.BREADCRUMB_DISPLAY_LABEL);
    // Within a table the radio choices go in a single column.
    if (getCurrentEntity(aResponse).isUnderTable()) {
      // Display the choices in a single column under a table
      breadcrumbRadioButtons.setColumnsNumber(1);
    }
    breadcrumbRadioButtons.setEditorDisabled(!isForEdit);
    aResponse.addWidget(breadcrumbRadioButtons);
    aResponse.endFormRow();

    // End of new label model
    aResponse.endTableFormRow();
  }
}
