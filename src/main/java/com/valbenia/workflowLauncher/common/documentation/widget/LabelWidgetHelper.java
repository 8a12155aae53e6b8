package com.valbenia.workflowLauncher.common.documentation.widget;

import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIComponentWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * Helper class used to render the Label documentation widget.
 *
 */
public final class LabelWidgetHelper {
  /**
   * ID of the inherited value zone.
   */
  static final String INHERITED_VALUE = "inheritedValue";
  /**
   * ID suffix of the element displayed when the default value is undefined.
   */
  private static final String INHERITED_VALUE_UNDEFINED = "inheritedValueUndefined";
  /**
   * ID of the overwritten value zone.
   */
  static final String OVERWRITTEN_VALUE = "overwrittenValue";

  /**
   * Information suffix.
   */
  private static final String INFORMATION = "information";

  /**
   * header method for the information block.
   *
   * @param aWriter The current writer.
   * @param aWidgetName The current widget name.
   * @param isInherited The Switch value.
   * @param inheritedMessage The inherited message.
   * @param overwrittenMessage The overwritten message.
   */
  public static void writeInformation(
      UIComponentWriter aWriter,
      String aWidgetName,
      boolean isInherited,
      UserMessage inheritedMessage,
      UserMessage overwrittenMessage) {
    // The information block is rendered only when the message for the current switch state exists.
    // For example, an inherited state with a null inherited message writes an empty, hidden
    // wrapper.
    boolean isDisplayed =
        (isInherited && inheritedMessage != null) || (!isInherited && overwrittenMessage != null);

    // The wrapper is written even when hidden, so its id always exists in the page whatever the
    // switch state.
    aWriter.add("<div").addSafeAttribute("id", buildInformationWrapperId(aWidgetName))
        .addSafeAttribute("class", isDisplayed ? "ebx_DisplayInline" : "ebx_DisplayNone")
        .add(">");

    if (isDisplayed) {
      aWriter.add("<div");
      aWriter.addSafeAttribute("class", "ebx_IconInfo ebx_DisplayInline ebx_BlockDescription");
      aWriter.addSafeAttribute("id", buildInformationId(aWidgetName));
      aWriter.add(">");
      aWriter.add(isInherited ? inheritedMessage : overwrittenMessage);
      aWriter.add("</div>");
    }

    aWriter.add("</div>");

    // Both messages are passed whatever the switch state, so each state has its message available.
    LabelWidgetCommonUtilities.addInformationMessagesJS(aWriter, aWidgetName, inheritedMessage,
        overwrittenMessage);
  }

  /**
   * Write wrapper method for the inherited value
   *
   * @param aWriter The current widget writer.
   * @param aWidgetName The current widget name.
   * @param aDocumentation The current documentation object.
   * @param isInherited The Switch value.
   */
  public static void writeDefaultValue(
      UIComponentWriter aWriter,
      String aWidgetName,
      LabelDescription aDocumentation,
      boolean isInherited) {
    String id = buildInheritedId(aWidgetName);
    // The inherited zone is hidden when not inherited, and the overwritten zone in
    // writeOverwritten is hidden when inherited, so exactly one of them starts visible.
    String cssClass = "ebx_InheritedValue ebx_DisplayInline" + (isInherited ? "" : " ebx_DisplayNone");
    aWriter.add("<div").addSafeAttribute("class", cssClass).addSafeAttribute("id", id).add(">");
    writeDefaultValueContent(aWriter, aWidgetName, aDocumentation);
    aWriter.add("</div>");
  }

  private static void writeDefaultValueContent(
      UIComponentWriter aWriter, String aWidgetName, LabelDescription aDocumentation) {
    // A null documentation or one with no localized entries shows the "undefined" marker instead
    // of any locale block.
    if (aDocumentation == null || aDocumentation.getLocalizedDocumentations().isEmpty()) {
      writeUndefined(aWriter, aWidgetName);
    } else {
      // Only the block matching the writer's locale starts expanded. Passing true renders
      // read-only span and div elements instead of inputs.
      aDocumentation
              .getLocalizedDocumentations()
              .forEach(
                      documentation ->
                              writeCollapsibleBlock(
                                      aWriter,
                                      aWidgetName,
                                      documentation.getLocale(),
                                      !aWriter.getLocale().equals(documentation.getLocale()),
                                      documentation,
                                      true));
    }
  }

  private static void writeUndefined(UIComponentWriter aWriter, String aWidgetName) {
    // The id and name are the same, for example "doc_inheritedValueUndefined" for widget "doc".
    String id = aWidgetName + "_" + INHERITED_VALUE_UNDEFINED;
    String name = id;
    aWriter.add("<span").addSafeAttribute("id", id).addSafeAttribute("name", name).addSafeAttribute("title", DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label())
            .addSafeAttribute("class", "ebx_ValueND").add(">");
    aWriter.add(CommonMessages.get_Adaptation_Node_ValueNull());
    aWriter.add("</span>");
  }

  /**
   * Writes the switch button.
   *
   * @param aWriter The current widget writer.
   * @param aWidgetName The current widget name.
   * @param isInherited The Switch value.
   * @param hideSwitchButton Hide the switch buttons.
   */
  public static void writeSwitchButton(
      UIComponentWriter aWriter,
      String aWidgetName,
      boolean isInherited,
      boolean hideSwitchButton) {
    UserMessage titleOFF = DMAMessages.get_Dma_EditButton_Title();
    String cssClassOFF = hideSwitchButton ? "ebx_DisplayNone" : "";
    // The OFF action (edit) hides the inherited zone and shows the overwritten one. The ON action
    // below does the reverse.
    JsonArray itemsToHideOFF = buildItemsToHideJson(true, aWidgetName);
    String actionOFF = buildAction(aWidgetName, itemsToHideOFF, true);

    UserMessage titleON = DMAMessages.get_Dma_Node_Documentation_DefaultValue_Label();
    String cssClassON = hideSwitchButton ? "ebx_DisplayNone" : "";
    JsonArray itemsToHideON = buildItemsToHideJson(false, aWidgetName);
    String actionON = buildAction(aWidgetName, itemsToHideON, false);

    UIButtonSpecJSActionSwitch spec =
        new UIButtonSpecJSActionSwitch(titleOFF, titleON, actionOFF, actionON);
    // The switch is on when the overwritten documentation is shown, matching the meaning validate
    // gives to the switch parameter.
    spec.setInitialState(!isInherited);
    spec.setRelief(UIButtonRelief.FLAT);
    spec.setButtonLayout(UIButtonLayout.ICON_ONLY);
    // The input name must equal buildSwitchName, because validate treats the presence of this
    // request parameter as "switch on".
    spec.setInputName(buildSwitchName(aWidgetName));
    spec.setId(buildSwitchName(aWidgetName));
    spec.setButtonIcon(UIButtonIcon.EDIT);
    spec.setCssClass(cssClassOFF);
    spec.setCssClass2(cssClassON);
    spec.setButtonIcon2(UIButtonIcon.NULL);
    aWriter.addButtonJavaScriptToggle(spec);
  }

  /**
   * onClick action.
   *
   * @param aWidgetName The Widget Name.
   * @param itemsToHide JSON hide items.
   * @param nextState The new state.
   * @return The onClick action.
   */
  private static String buildAction(
      String aWidgetName, JsonArray itemsToHide, boolean nextState) {
    String informationId = buildInformationId(aWidgetName);
    // For widget "w" and nextState true this yields:
    // ebx_labelWidgetHelper.onSwitch([{"id":"w_inheritedValue","hide":true},{"id":"w_overwrittenValue","hide":false}],
    // true, 'w_information');
    return "ebx_labelWidgetHelper.onSwitch("
        + itemsToHide.toString()
        + ", "
        + nextState
        + ", '"
        + informationId
        + "');";
  }

  /**
   * Build the item to hide JSON.
   *
   * @param state Current state of the switch.
   * @param widgetName The current widget name.
   * @return the JSON definition.
   */
  private static JsonArray buildItemsToHideJson(boolean state, String widgetName) {
    // The two entries always carry opposite hide flags, so switching shows one zone and hides the
    // other.
    JsonArrayBuilder itemsToHide = Json.createArrayBuilder();
    JsonObjectBuilder itemToHide = Json.createObjectBuilder();
    itemToHide.add("id", buildInheritedId(widgetName));
    itemToHide.add("hide", state);
    itemsToHide.add(itemToHide);

    JsonObjectBuilder itemToHide1 = Json.createObjectBuilder();
    itemToHide1.add("id", buildOverwrittenId(widgetName));
    itemToHide1.add("hide", !state);
    itemsToHide.add(itemToHide1);

    return itemsToHide.build();
  }

  /**
   * write wrapper for the overwrite documentation.
   *
   * @param aWriter The current writer.
   * @param aWidgetName The current widget name.
   * @param aDocumentation The documentation object.
   * @param isInherited The switch default value.
   */
  public static void writeOverwritten(
      UIComponentWriter aWriter,
      String aWidgetName,
      LabelDescription aDocumentation,
      boolean isInherited) {

    // The list is copied before sorting so the list returned by the localization is not reordered.
    List<Locale> availableLocales = new ArrayList<>(VM.getLocalization().getLocales());
    availableLocales.sort(new LocaleComparator(aWriter.getLocale()));

    String id = buildOverwrittenId(aWidgetName);
    String cssClass = "ebx_OverwrittenValue ebx_DisplayInline" + (isInherited ? " ebx_DisplayNone" : "");
    aWriter.add("<div").addSafeAttribute("id", id).addSafeAttribute("class", cssClass).add(">");
    aWriter.add("<div").addSafeAttribute("class", "ebx_InputFieldWrapper").add(">");
    // One editable block is written for every configured locale, even those with no saved text.
    // aDocumentation is dereferenced here, so it must not be null.
    availableLocales.forEach(
        availableLocal -> writeCollapsibleBlock(
            aWriter,
            aWidgetName,
            availableLocal,
            !aWriter.getLocale().equals(availableLocal),
            aDocumentation.getLocalizedDocumentation(availableLocal),
            false)
    );
    aWriter.add("</div>");
    aWriter.add("</div>");
  }

  /**
   * Write collapsible block.
   *
   * @param aWriter The current Writer.
   * @param aWidgetName The Widget name.
   * @param locale The locale
   * @param isCollapsed The collapsed state.
   * @param aLabelDescription Fields value.
   * @param aDefault Is inherited (use to set with span or input).
   */
  private static void writeCollapsibleBlock(
      UIComponentWriter aWriter,
      String aWidgetName,
      Locale locale,
      boolean isCollapsed,
      LabelDescriptionForLocale aLabelDescription,
      boolean aDefault) {
    aWriter.add("<div").addSafeAttribute("class", "ebx_CollapsibleBlockForLocalization").add(">");
    // The header shows the locale name in the writer's locale. The field names below use
    // getDisplayName() in the default locale, which is the same form validate uses to read them
    // back.
    aWriter.startExpandCollapseBlock(UserMessage.createInfo(locale.getDisplayName(aWriter.getLocale())), isCollapsed);
    writeLabel(aWriter, aWidgetName, aLabelDescription.getLabel(), aLabelDescription.getLocale().getDisplayName(), aDefault);
    writeDescription(aWriter, aWidgetName, aLabelDescription.getDescription(), aLabelDescription.getLocale().getDisplayName(), aDefault);
    aWriter.endExpandCollapseBlock();
    aWriter.add("</div>");
  }

  /**
   * Write the label.
   *
   * @param aWriter The current Writer.
   * @param aWidgetName The widget name.
   * @param aLabel The label value.
   * @param aLocale The locale used to identify the field.
   * @param aDefault Is inherited (use to set with span or input).
   */
  private static void writeLabel(
      UIComponentWriter aWriter,
      String aWidgetName,
      String aLabel,
      String aLocale,
      boolean aDefault) {
    String name = buildLabelName(aWidgetName, aLocale);

    // Double quotes are replaced because this text goes into the value attribute. A null label
    // gives an empty field.
    String value = aLabel == null ? "" : TextUtils.replaceDoubleQuoteByHtmlQuote(aLabel);
    if (aDefault) {
      // In read-only mode the span keeps the field name as its id and has no content when the
      // label is null.
      aWriter.add("<span").addSafeAttribute("id", name).add(">");
      if (aLabel != null) {
        aWriter.addSafeInnerHTML(aLabel);
      }
      aWriter.add("</span>");
    } else {
      aWriter
          .add("<input")
          .addSafeAttribute("type", "text")
          .addSafeAttribute("name", name)
          .addSafeAttribute("id", name)
          .addSafeAttribute("class", "ebx_InputLabelLocalizedBlock")
          .addSafeAttribute("title", EbxMessages.get__general_Label());
      aWriter.addSafeAttribute("value", value);
      aWriter.add("/>");
    }
  }

  /**
   * Write description.
   *
   * @param aWriter The Current Writer.
   * @param aWidgetName The Widget Name.
   * @param aDescription The description value.
   * @param aLocale The locale used to identify the field.
   * @param aDefault Is inherited (use to set with div or textarea).
   */
  private static void writeDescription(
      UIComponentWriter aWriter,
      String aWidgetName,
      String aDescription,
      String aLocale,
      boolean aDefault) {
    String name = buildDescriptionName(aWidgetName, aLocale);

    if (aDefault) {
      aWriter.add("<div").addSafeAttribute("id", name)
              .addSafeAttribute("class", "ebx_CollapsibleBlockContent ebx_HidingContainer")
              .add(">");
      // Control characters other than line feed are removed from the read-only description. A null
      // description gives an empty div.
      aWriter.add(
              aDescription == null
                      ? ""
                      : TextUtils.removeControlCharactersExceptLineFeedAndEscape(aDescription));
      aWriter.add("</div>");
    } else {
      aWriter.add("<textarea")
              .addSafeAttribute("name", name)
              .addSafeAttribute("id", name)
              .addSafeAttribute("cols", "60")
              .addSafeAttribute("rows", "5")
              .addSafeAttribute("title", EbxMessages.get__general_Description())
              .add(">");
      // HTML drops a single newline right after the textarea opening tag, so this newline keeps
      // any leading line break of the description intact.
      aWriter.add_cr();
      // A null or empty description leaves the textarea empty.
      if (StringUtils.isNotEmpty(aDescription)) {
        aWriter.addSafeInnerHTML(aDescription);
      }
      aWriter.add("</textarea>");
    }
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @return The information Id
   */
  public static String buildInformationId(String aWidgetName) {
    return aWidgetName + "_" + INFORMATION;
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @return The information wrapper Id.
   */
  public static String buildInformationWrapperId(String aWidgetName) {
    // For example, "w" gives "w_information_wrapper".
    return aWidgetName + "_" + INFORMATION + "_" + "wrapper";
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @return The switch name.
   */
  public static String buildSwitchName(String aWidgetName) {
    return aWidgetName + "_" + "switch";
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @param aLocale The locale.
   * @return The field name.
   */
  public static String buildDescriptionName(String aWidgetName, String aLocale) {
    // For example, "w" and "English" give "w_English_description". validate rebuilds this name, so
    // both sides must pass the same locale string.
    return aWidgetName + "_" + aLocale + "_description";
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @param aLocale The locale.
   * @return The field name.
   */
  public static String buildLabelName(String aWidgetName, String aLocale) {
    // For example, "w" and "English" give "w_English_label".
    return aWidgetName + "_" + aLocale + "_label";
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @return The overwritten value id.
   */
  public static String buildOverwrittenId(String aWidgetName) {
    return aWidgetName + "_" + OVERWRITTEN_VALUE;
  }

  /**
   *
   * @param aWidgetName The widget name.
   * @return The inherited value id.
   */
  public static String buildInheritedId(String aWidgetName) {
    return aWidgetName + "_" + INHERITED_VALUE;
  }


}
