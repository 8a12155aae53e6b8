package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the "com.valbenia.i18n.manager.uiMessages" bundle. Each method
 * name mirrors its key: the key's dot-separated segments are capitalised and joined with
 * underscores, so "UIFatalError.subsession.text" becomes get_UIFatalError_Subsession_Text. A key
 * renamed in the bundle needs the matching method renamed by hand, since nothing here checks that
 * a key exists.
 */
@EBXInternalAPI
public final class UiMessages
{

  /**
   * Captured once when the class initialises and passed to every message reference, so the bundle
   * is resolved through the loader that loaded this class rather than whichever loader the caller
   * runs under. It is public and final, so callers share this one instance.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();
  /**
   * Every accessor builds a new UserMessageRefXML on each call and caches nothing. Every accessor
   * uses Severity.INFO, including the error and fatal-error keys, so a caller wanting another
   * severity cannot get it from this class.
   */
  public static UserMessageRef get_UIDevelopmentTools_Button_GenerateJava() {
    // Keys without placeholders still pass an empty, non-null array, one new array per call.
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDevelopmentTools.button.generateJava", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDevelopmentTools_Button_GenerateJava_Confirm() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDevelopmentTools.button.generateJava.confirm", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_DownloadInProgress() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.downloadInProgress", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_RelaunchDownload() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.relaunchDownload", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_StartInProgress() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.startInProgress", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The fatal-error keys (button, logAgain, subsession texts, text, title) are independent entries
   * with no parameters. Whoever shows them picks which ones to combine.
   */
  public static UserMessageRef get_UIFatalError_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_LogAgain() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.logAgain", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Subsession_ContactAdministrator() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.subsession.contactAdministrator", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Subsession_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.subsession.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_DataSpaceMergeCancelled() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.dataSpaceMergeCancelled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_DataSpaceMerged() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.dataSpaceMerged", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut_Description() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_RecordDeleted() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.recordDeleted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Despite the key name, this reference is built with Severity.INFO like every other accessor in
   * the class.
   */
  public static UserMessageRef get_UIHttpManagerComponent_Error() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_Auto() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.auto", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_Record() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.record", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_View() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.view", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Data() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.data", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Dataset() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.dataset", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Dataspace() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.dataspace", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Full() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.full", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Node() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.node", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The licence-expired texts and titles come in subscription and trial pairs. The caller picks
   * the variant; nothing here decides between them.
   */
  public static UserMessageRef get_UILicenseExpired_Renew() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.renew", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Text_Subscription() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.text.subscription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Text_Trial() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.text.trial", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Title_Subscription() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.title.subscription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Title_Trial() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.title.trial", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The array order is the only link between arguments and the message text. Here platform is at
   * index 0 and version at index 1, so swapping the parameters swaps them in the rendered text.
   * Both are passed as given, with no null check.
   */
  public static UserMessageRef get_UILoginForm_BuiltOn(Object platform, Object version) {
    Object[] ps = {platform, version};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.builtOn", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_ForgottenPassword() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.forgottenPassword", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_NoticeLabel() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.noticeLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The single argument is passed unchanged at index 0. Its meaning is fixed by the bundle entry,
   * not by this code.
   */
  public static UserMessageRef get_UILoginForm_Text(Object value) {
    Object[] ps = {value};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Same shape as the login text accessor: one argument at index 0, under a separate key.
   */
  public static UserMessageRef get_UILoginForm_Title(Object value) {
    Object[] ps = {value};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Accept() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.accept", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Comment() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.comment", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Reject() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.reject", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Default_Label() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UINavigationTree_DisplayNode_Error_Label() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UINavigationTree.displayNode.error.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The three out-of-sequence messages are separate keys numbered 1 to 3, not one key with a
   * parameter. Adding a fourth line of text means adding a new key and a new accessor.
   */
  public static UserMessageRef get_UIOutOfSequence_Message_1() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.1", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Message_2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Message_3() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.3", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_AdminCalled_Text2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.adminCalled.text2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_AdminCalled_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.adminCalled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Text2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.text2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Info() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.info", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Prompt() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.prompt", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Button_Add() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.button.add", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Button_Modify() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.button.modify", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Three accessible-label variants cover a criterion depending on which parts are present. This
   * one takes all three: label at index 0, operator at 1, operand at 2.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithOperatorWithOperand(Object label, Object operator, Object operand) {
    Object[] ps = {label, operator, operand};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withOperatorWithOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Variant for a criterion that has an operator but no operand: label at index 0 and operator at
   * 1. Only two arguments are sent, so the bundle text for this key must not refer to a third
   * position.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithOperatorWithoutOperand(Object label, Object operator) {
    Object[] ps = {label, operator};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withOperatorWithoutOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Variant for a criterion that has an operand but no operator. The operand sits at index 1 here,
   * not at 2 as in the three-argument variant, so text copied between these keys must have its
   * positions renumbered.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithoutOperatorWithOperand(Object label, Object operand) {
    Object[] ps = {label, operand};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withoutOperatorWithOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Activate and deactivate use separate keys that both take only the criterion label at index 0.
   * The caller chooses the key according to the checkbox state; this class does not track it.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_ActivationCheckbox_AccessibleLabel_Activate(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.activationCheckbox.accessibleLabel.activate", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_ActivationCheckbox_AccessibleLabel_Deactivate(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.activationCheckbox.accessibleLabel.deactivate", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Formula() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.formula", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Node() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.node", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Operator() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.operator", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Options() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.options", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Takes only the criterion label at index 0, like the checkbox labels, so the remove button's
   * accessible text can name the criterion it acts on.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_RemoveButton_AccessibleLabel(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.removeButton.accessibleLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Value() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.value", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }
}
