package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors that build user message references from the manager schema message bundle.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages {
  /**
   * This is read once, when the class initializes, and handed to every reference built below.
   * Every message therefore carries the loader that loaded these accessors, whatever class or
   * thread asks for it.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();

  /**
   * Each accessor is named after its message key: prefix get_, turn each dot into an underscore
   * and raise the first letter of each segment. For example,
   * "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameAndAvatarLeft" becomes
   * get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameAndAvatarLeft. If the key or the
   * method name changes, the other has to change with it, or the name will no longer show which
   * entry it reads.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameAndAvatarLeft()
  {
     // A new empty array is created on each call, so references never share an argument array. An
     // empty array means this key receives no arguments.
     Object[] ps = new Object[]{};
     // The severity is always INFO, and the bundle base name is the same literal in every
     // accessor. Renaming the bundle means editing each of these calls. Every call returns a new
     // reference, and nothing is cached in this class.
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameAndAvatarLeft", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameAndAvatarRight()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameAndAvatarRight", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameOnly()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameOnly", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Workflow_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.workflow.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Workflow_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.workflow.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_Close()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.close", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_Revert()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.revert", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_SaveAndClose()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.saveAndClose", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_SaveAndStay()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.saveAndStay", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * This is one of only two accessors that take an argument. The value is typed as Object, so any
   * type passes through unchanged.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Number(
     Object number)
  {
     // The argument is the only element, at index 0, so this message receives exactly one value.
     // It is stored as given, with no conversion or null check here. A page size of 50 gives the
     // array { 50 }, and a null argument gives { null }.
     Object[] ps = new Object[]{ number };
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.number", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DefaultFilter_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.defaultFilter.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DefaultFilter_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.defaultFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * The last segment keeps its upper-case spelling in both the key and the method name. A case
   * change made to only one of them breaks the name-to-key correspondence used throughout this
   * class. The same applies to the COMPACT accessor below.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Value_COMFORTABLE()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.value.COMFORTABLE", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Value_COMPACT()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.value.COMPACT", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_EnableDisplayOfSelectionAndAssociationNodeInCreation_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.enableDisplayOfSelectionAndAssociationNodeInCreation.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_EnableDisplayOfSelectionAndAssociationNodeInCreation_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.enableDisplayOfSelectionAndAssociationNodeInCreation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_HierarchyExpandAllThreshold_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.hierarchyExpandAllThreshold.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_HierarchyExpandAllThreshold_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.hierarchyExpandAllThreshold.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexType_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexType.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexType_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexType.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * The accessors are kept in ascending character order of their keys, not of their method names.
   * The dot sorts before 'E', so complexType.description and complexType.label come before
   * complexTypeEmbedded.description. Sorting by method name would put this entry first, because
   * '_' sorts after 'E'. A new accessor belongs at its key's place in that order.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexTypeEmbedded_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexTypeEmbedded.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexTypeEmbedded_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexTypeEmbedded.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_SimpleType_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.simpleType.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_SimpleType_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.simpleType.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * This is the second accessor that takes an argument, with the same shape as the page-size one:
   * one value, passed through untouched.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Warning_Advice(
     Object advice)
  {
     // The advice value is the only element, at index 0, and is kept as given. A null advice is
     // stored as null rather than refused at this point.
     Object[] ps = new Object[]{ advice };
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.warning.advice", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * This key receives no arguments, unlike the advice key just above it. A caller that needs to
   * pass a value must use the advice accessor.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Warning_Message()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.warning.message", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_LoginPage_WelcomeLabel()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.loginPage.welcomeLabel", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_InTab()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.inTab", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_InWindow()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.inWindow", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Collapsed()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.collapsed", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Expanded()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.expanded", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Link()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.link", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableColumnsMaxAutoWidth_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableColumnsMaxAutoWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableColumnsMaxAutoWidth_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableColumnsMaxAutoWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableRecordColumnsMaxPolicy_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableRecordColumnsMaxPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableRecordColumnsMaxPolicy_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableRecordColumnsMaxPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_UiListSearch_PageSize_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.uiListSearch.pageSize.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_UiListSearch_PageSize_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.uiListSearch.pageSize.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Window_Name_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.window.name.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_Form_Textarea_MaxLength_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.form.textarea.maxLength.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_Form_Textarea_MaxLength_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.form.textarea.maxLength.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Form_HtmlEditor_Spellcheck_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.form.htmlEditor.spellcheck.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Form_HtmlEditor_Spellcheck_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.form.htmlEditor.spellcheck.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }
}
