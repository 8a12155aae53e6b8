/*
 * Renders the data context of a workflow launcher as HTML form rows through a UIComponentWriter.
 * displayDataContextInTable wraps displayDataContext in a table form row. displayDataContext opens
 * a bordered row, may add an information block, and passes each ValueDefaultBean to
 * displayDataContextItems. Each item gets a read-only default label, an editable text input and a
 * switch button whose script toggles between the two, all addressed by ids built from the item
 * name plus the suffix constants. The item's isDefault flag decides which of the label and the
 * input starts hidden, so only one of them shows at first.
 */
package com.valbenia.workflowLauncher.definition.dataContext;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.xsdSchema.workflowLaunchersMessages;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.workflowLauncher.common.beans.ValueDefaultBean;
import com.valbenia.workflowLauncher.definition.dataContext.widget.DataContextTypesAjax;

import java.text.MessageFormat;
import java.util.List;

/** This class contains methods used in the different rendering contexts. */
public final class DataContextUtils {

  /**
   * Appended to the data context row id to form the id of the information block written by
   * displayInformation.
   */
  private static final String INFORMATION_SUFFIX = "_information";

  /** The constant appended to the data context switch button id. */
  public static final String SWITCH_SUFFIX = "_switch";

  /** The constant used in order to append to the editable data context toggle field id. */
  public static final String TOGGLE_SUFFIX = "_toggle";

  /** The constant used in order to append to the editable data context field id. */
  public static final String EDITABLE_SUFFIX = "_editable";

  /**
   * Appended to an item name to form the id of its default value span; the switch button receives
   * the same id so its script can reach the span.
   */
  private static final String DEFAULT_SUFFIX = "_default";

  /**
   * Appended to the editable input id to form the id of its enclosing div; the switch button
   * targets this container, not the input, so the wizard helper button is shown and hidden with
   * it.
   */
  private static final String CONTAINER_SUFFIX = "_container";

  /** The documentation Id. */
  public static final String DOCUMENTATION_ID = "DynamicLabel";

  /** The dynamic workflow data context Id. */
  public static final String DataContext_ID = "DynamicDataContext";

  private static void displayDefaultLabel(
      final UIComponentWriter aResponse,
      final String anId,
      final String aValue,
      final boolean isHidden) {
    aResponse.add("<span ");
    aResponse.addSafeAttribute("style", "margin-right: 5px;");
    aResponse.addSafeAttribute("id", anId);
    aResponse.addSafeAttribute("name", anId);
    aResponse.addSafeAttribute(
        "title",
        DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label()
            .formatMessage(aResponse.getLocale()));
    // The ebx_dynamicHidden class is added only when isHidden is true; items pass the negation of
    // their default flag, so the span is hidden when the item holds an overridden value.
    aResponse.addSafeAttribute("class", "ebx_ValueND" + (isHidden ? " ebx_dynamicHidden" : ""));
    aResponse.add(" >");
    // A null value shows the common null-value message instead of empty content.
    if (aValue == null) {
      aResponse.add(CommonMessages.get_Adaptation_Node_ValueNull());
    } else {
      aResponse.addSafeInnerHTML(aValue);
    }
    aResponse.add("</span>");
  }

  private static void displayEditableLabel(
      final UIComponentWriter aResponse,
      final String anId,
      final String aValue,
      final boolean isHidden,
      final boolean displayHelper) {
    aResponse.add("<div ");
    // Items pass their default flag here, the opposite of what the default label receives, so the
    // input container starts hidden exactly when the default label is visible.
    aResponse.addSafeAttribute("class", isHidden ? "ebx_dynamicHidden" : "ebx_OverwrittenValue");
    aResponse.addSafeAttribute("id", anId + CONTAINER_SUFFIX);
    aResponse.add(" >");
    aResponse.add("<input type=\"text\" ");
    aResponse.addSafeAttribute("id", anId);
    aResponse.addSafeAttribute("name", anId);
    aResponse.addSafeAttribute("value", aValue);
    aResponse.add("/>");
    // The toggle button registers DataContextTypesAjax by class name against this input id, so the
    // data context type wizard is tied to this field.
    if (displayHelper) {
      AjaxWizardHelper.displayAjaxToggleButton(
          UIComponentWriterBridge.getBuilder(aResponse),
          DataContextTypesAjax.class.getName(),
          anId);
    }
    aResponse.add("</div>");
  }

  private static void displaySwitchButton(
      final UIComponentWriter aResponse,
      final boolean isDefaultValue,
      final String aSwitchId,
      final String aDefaultId,
      final String anEditableId) {

    // MessageFormat fills {0} to {4} in order; for an item named region the script receives
    // region_switch, region_default and region_editable_container, then both localized titles so
    // it can swap the button title along with the display.
    final String js =
        MessageFormat.format(
            "ebx_workflowLauncher_Helper.switchBetweenEditAndDefaultDisplay(\"{0}\",\"{1}\",\"{2}\",\"{3}\",\"{4}\")",
            aSwitchId,
            aDefaultId,
            anEditableId,
            DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label()
                .formatMessage(aResponse.getLocale()),
            DMAMessages.get_Dma_EditButton_Title().formatMessage(aResponse.getLocale()));

    // The tooltip names the action a click performs: the edit title while the default is shown,
    // the default value label while the editable input is shown.
    final UserMessage label =
        isDefaultValue
            ? DMAMessages.get_Dma_EditButton_Title()
            : DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label();

    final UIButtonSpecJSAction buttonSpec = new UIButtonSpecJSAction(label, js);
    buttonSpec.setRelief(UIButtonRelief.FLAT);
    buttonSpec.setButtonLayout(UIButtonLayout.ICON_ONLY);
    buttonSpec.setId(aSwitchId);
    // The edit icon appears only in default mode; edit mode uses the NULL icon.
    buttonSpec.setButtonIcon(isDefaultValue ? UIButtonIcon.EDIT : UIButtonIcon.NULL);
    aResponse.addButtonJavaScript(buttonSpec);

    // A hidden checkbox with id switchId plus "_toggle" records the current mode and starts
    // checked when the item shows its default value.
    aResponse.add("<input ");
    aResponse.addSafeAttribute("type", "checkbox");
    aResponse.addSafeAttribute("style", "display:none;");
    aResponse.addSafeAttribute("id", aSwitchId + TOGGLE_SUFFIX);
    aResponse.addSafeAttribute("name", aSwitchId + TOGGLE_SUFFIX);
    aResponse.add(" Toggle\"" + (isDefaultValue ? " checked" : "") + ">");
  }

  /**
   * Displays the persisted Data Context in a table row.
   *
   * @param aResponse Object used to write the result of the resource handler
   * @param aPersistedDataContext The Collection of a single publication's data context
   * @param fieldLabel The Label {@link UserMessage}
   * @param aDataContextId The UI identifier for the table html elements
   * @param hasDataContextChanged whether the data context has changed
   */
  public static void displayDataContextInTable(
      final UIComponentWriter aResponse,
      final List<ValueDefaultBean> aPersistedDataContext,
      final UserMessage fieldLabel,
      final String aDataContextId,
      final boolean hasDataContextChanged) {

    // The table form row opened here must be closed after displayDataContext, which writes its own
    // form row inside it.
    aResponse.startTableFormRow();
    displayDataContext(
        aResponse, aPersistedDataContext, fieldLabel, aDataContextId, hasDataContextChanged);
    aResponse.endTableFormRow();
  }

  /**
   * Displays the persisted Data Context.
   *
   * @param aResponse Object used to write the result of the resource handler
   * @param aDataContext The Collection of a single publication's data context
   * @param fieldLabel The Label {@link UserMessage}
   * @param aDataContextId The UI identifier for the table html elements
   * @param hasDataContextChanged whether the data context has changed
   */
  public static void displayDataContext(
      final UIComponentWriter aResponse,
      final List<ValueDefaultBean> aDataContext,
      final UserMessage fieldLabel,
      final String aDataContextId,
      final boolean hasDataContextChanged) {

    final UIFormRow formRow = aResponse.newFormRow();
    formRow.setRowId(aDataContextId);
    aResponse.startFormRow(formRow);
    // With no items and no change, the row is still written but hidden by script, so its id stays
    // in the page for later show or hide calls.
    if ((aDataContext == null || aDataContext.isEmpty()) && !hasDataContextChanged) {
      aResponse.addJS(
          "ebx_workflowLauncher_Helper.hideShowElementById('" + aDataContextId + "', true);");
    }
    aResponse.startBorder(true, fieldLabel);
    // The information block appears only when the context has changed; a changed but empty or null
    // list selects the empty data context message, otherwise the regular one.
    if (hasDataContextChanged) {
      displayInformation(
          aResponse, aDataContextId + INFORMATION_SUFFIX, aDataContext == null || aDataContext.isEmpty());
    }
    aResponse.startTableFormRow();
    // Null and empty lists skip item rendering but still emit the empty table row inside the
    // border, so the markup structure is the same in every case.
    if (aDataContext != null && !aDataContext.isEmpty()) {
      displayDataContextItems(aResponse, aDataContext);
    }
    aResponse.endTableFormRow();
    aResponse.endBorder();
    aResponse.endFormRow();
  }

  private static void displayDataContextItems(
      final UIComponentWriter aResponse, final List<ValueDefaultBean> aPersistedDataContext) {

    // Items are written in list order, one form row each, labelled with the item name; an item
    // named region yields the row id region_DataContext_Item.
    aPersistedDataContext.forEach(
        item -> {
          final UIFormRow itemRow = aResponse.newFormRow();
          itemRow.setRowId(item.getName() + "_DataContext_Item");
          itemRow.setLabel(new UIFormLabelSpec(item.getName()));

          aResponse.startFormRow(itemRow);
          // The default label and the editable input are both always written; the isDefault flag
          // only selects which one starts hidden.
          displayDefaultLabel(
              aResponse, item.getName() + DEFAULT_SUFFIX, item.getDefaultValue(), !item.getIsDefault());
          displayEditableLabel(
              aResponse, item.getName() + EDITABLE_SUFFIX, item.getValue(), item.getIsDefault(), true);
          displaySwitchButton(
              aResponse,
              item.getIsDefault(),
              item.getName() + SWITCH_SUFFIX,
              item.getName() + DEFAULT_SUFFIX,
              item.getName() + EDITABLE_SUFFIX + CONTAINER_SUFFIX);
          aResponse.endFormRow();
        });
  }

  private static void displayInformation(
      final UIComponentWriter aResponse, final String anInformationId, final boolean isDataContextEmpty) {

    final UserMessage informationMessage =
        isDataContextEmpty
            ? workflowLaunchersMessages.get_ComplexType_WorkflowToLaunchType_EmptyDataContextParameter_Information()
            : workflowLaunchersMessages.get_ComplexType_WorkflowToLaunchType_DataContextParameter_Information();

    aResponse.add("<div");
    aResponse.addSafeAttribute("class", "ebx_IconInfo ebx_DisplayInline ebx_BlockDescription");

    aResponse.addSafeAttribute("id", anInformationId);
    aResponse.add(">");
    // The localized message is escaped for inner HTML before being written through the plain add
    // method.
    aResponse.add(
        ValueToHTMLEscaping.INNER_HTML.escape(informationMessage.formatMessage(aResponse.getLocale())));
    aResponse.add("</div>");
  }
}
