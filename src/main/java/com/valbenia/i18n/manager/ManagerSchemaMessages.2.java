package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message accessors for the manager schema, each returning a message reference
 * built from a resource key.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages
{
  /**
   * Loaded once and passed to every accessor together with the bundle name, so all references
   * built here carry the same loader. Class.getClassLoader returns null only for a class loaded by
   * the bootstrap loader.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();

  /**
   * Each accessor name follows its key. Every dot-separated segment gets an upper-case first
   * letter, the segments are joined with underscores, and "get_" is put in front. For example,
   * "ManagerConfiguration.customCSS.color.workflow.badge.label" becomes
   * get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_Label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_Description() {
    // An empty argument array marks a message that takes no arguments. Each call builds a new
    // array and a new reference, so callers share nothing and nothing is cached.
    Object[] ps = new Object[0];
    // The key and the bundle name are plain string literals and the compiler does not check them.
    // A key that no longer matches its bundle entry is only noticed when the message is resolved.
    // The bundle name is repeated in every accessor, so it must be changed in all of them at once.
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The badge group has a third key, textBorderColor, next to its description and label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_TextBorderColor() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.textBorderColor", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * There are four workflow history states: complete, error, inProgress and pending. Each has a
   * description key and a label key, and the description comes first because of key order.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateComplete_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateComplete.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateComplete_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateComplete.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateError_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateError.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateError_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateError.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateInProgress_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateInProgress.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateInProgress_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateInProgress.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StatePending_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.statePending.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StatePending_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.statePending.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The accessors are sorted by key in ascending character-code order. That is why
   * "color.workflow..." comes before "colorPicker": '.' sorts before 'P'. A new accessor goes at
   * the position its key sorts to.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ColorPicker() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.colorPicker", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * This is the only accessor here that takes an argument. The number of slots in ps has to keep
   * matching the arguments that the message text for this key uses.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Description(Object value) {
    // The array has one slot, so the value is the first and only argument sent with this key.
    Object[] ps = new Object[1];
    // The value is stored exactly as given, null included. Nothing here checks or converts it.
    ps[0] = value;
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The form size settings are html editor height, html editor width, input width, label width and
   * textarea height. Each has a description and a label accessor.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorHeight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorHeight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorHeight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorHeight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_InputWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.inputWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_InputWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.inputWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_LabelWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.labelWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_LabelWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.labelWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_TextareaHeight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.textareaHeight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_TextareaHeight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.textareaHeight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_HtmlColorConstraint_Error() {
    Object[] ps = new Object[0];
    // This key ends in "error" but the reference is still built with Severity.INFO, as in every
    // other accessor here. The key name does not set the severity.
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.htmlColorConstraint.error", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Icon_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.icon.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Icon_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.icon.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * customCSS.label and customCSS.description are the texts for the whole group. Of the two, only
   * the description takes an argument.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * There are three logo sources: compatibility, png and svg. Each has a url.description key and a
   * url.label key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Compatibility_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.compatibility.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Compatibility_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.compatibility.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Png_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.png.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Png_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.png.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Svg_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.svg.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Svg_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.svg.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_PreviewText() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.previewText", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_RefreshPageForChanges() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.refreshPageForChanges", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * resetColor, resetColorBrightness and resetColors are three separate keys, and the singular and
   * plural forms cannot be swapped. resetColorBrightness sorts between the other two because 'B'
   * comes before 's'.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColor() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColor", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColorBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColorBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColors() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColors", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The table history view cell background colours cover creation, deletion, technical and update
   * entries. Each has a description and a label key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Creation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.creation.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Creation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.creation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Deletion_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.deletion.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Deletion_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.deletion.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Technical_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.technical.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Technical_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.technical.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Update_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.update.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Update_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.update.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * textBrightness is its own key, not a shorter form of textIconBrightness below.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * textIconBrightness is a key in its own right and also the prefix of the dark, light and medium
   * keys. The parent and each child are separate bundle entries with separate accessors.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Dark() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.dark", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Light() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.light", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Medium() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.medium", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * setNull and setValue are sibling keys under uiBean. Each is its own entry.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_UiBean_SetNull() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.uiBean.setNull", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_CustomCSS_UiBean_SetValue() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.uiBean.setValue", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * From here on the keys belong to ergonomicPolicy instead of customCSS. This group comes after
   * customCSS because 'c' sorts before 'e'.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_History_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.history.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_History_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.history.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * avatar.value.avatarOnly is under value, not under header or history. It is a separate key from
   * the avatar description and label pairs above.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_AvatarOnly() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.avatarOnly", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
}
