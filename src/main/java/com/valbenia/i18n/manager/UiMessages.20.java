package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every accessor in this class builds its reference from the same three fixed parts: severity
 * INFO, the bundle name "com.valbenia.i18n.manager.uiMessages" and CLASS_LOADER. Only the
 * key string and the argument array differ from one method to the next. Each call returns a new
 * UserMessageRefXML, so callers never share an instance. The key string must match an entry of
 * that bundle character for character.
 */
@EBXInternalAPI
public final class UiMessages
{
   /**
    * Gets the class loader used to access resources.
    */
   public final static ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

   /******************** Messages for extensionSearch ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.additionalTemplates.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_AdditionalTemplates_Label()
   { 
      // A fresh zero-length array stands for "no arguments". Every parameterless accessor below
      // follows the same pattern, so no array is shared between references.
      Object[] ps = new Object[0];
      // CLASS_LOADER is the loader of UiMessages itself, so the bundle is looked up wherever this
      // class was loaded from. Passing a different loader would change which resources are
      // visible. The key is a plain literal and is not checked against the bundle at this point.
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.additionalTemplates.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.defaultTemplate.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_DefaultTemplate_Description()
   { 
      // The default template has both a description and a label key. Each accessor returns only
      // one of them.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.defaultTemplate.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.defaultTemplate.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_DefaultTemplate_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.defaultTemplate.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.field.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Field_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.field.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.field.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Field_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.field.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.strategy.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Strategy_Description()
   { 
      // The association group has strategy, template and field sub-entries. Each has a
      // label/description pair under its own key prefix.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.strategy.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.strategy.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Strategy_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.strategy.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.template.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Template_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.template.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.template.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Template_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.template.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.key.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Key_Description()
   { 
      // The searchStrategy key entry has its own label and description pair, separate from the
      // searchStrategy group's pair around it.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.key.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.key.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Key_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.key.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.description.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Description_Label()
   { 
      // The key places "label" after "description". It is a separate entry from the
      // localizedLabels label key below, not a variant of it.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.description.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label()
   { 
      // This is the label of the localizedLabels group. Its child entries continue with
      // ".label.label" and ".locale.label".
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.label.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label_Label()
   { 
      // The key ends in "label.label". The doubled segment is part of the key and the method name
      // mirrors it, so neither can be shortened without the other and the bundle entry.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.label.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.locale.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Locale_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.locale.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Description()
   { 
      // The parameters group has a description key for the group and separate keys for its key,
      // name and value entries below. Each is fetched on its own.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.key.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Key_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.key.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parameterName.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterName_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parameterName.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parameterValue.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterValue_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parameterValue.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parametersName.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersName_Description()
   { 
      // This description key uses "parametersName", while the label key above uses
      // "parameterName". Each string must match its own bundle entry exactly, so aligning their
      // spelling changes which entry is looked up.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parametersName.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parametersValue.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersValue_Description()
   { 
      // This key uses "parametersValue", while the matching label key above uses "parameterValue".
      // The same exact-match rule applies as for the name pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parametersValue.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.inheritFromDefault</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_InheritFromDefault()
   { 
      // inheritFromDefault and overwriteDefault, below, are distinct keys with no arguments.
      // Neither message is told which default applies.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.inheritFromDefault",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.introductionToTemplates.plural</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_IntroductionToTemplates_Plural()
   { 
      // Singular and plural are separate keys, and neither takes a count argument. The caller
      // picks which accessor to call, because nothing here chooses a form by number.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.introductionToTemplates.plural",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.introductionToTemplates.singular</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_IntroductionToTemplates_Singular()
   { 
      // This is the counterpart of the plural form above. It takes no arguments either, so the
      // number of templates never reaches the text.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.introductionToTemplates.singular",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.overwriteDefault</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_OverwriteDefault()
   { 
      // This is the counterpart of inheritFromDefault. It takes no arguments either.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.overwriteDefault",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.searchStrategy.compatibleDatatype</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_SearchStrategy_CompatibleDatatype()
   { 
      // This takes no arguments, so no datatype name is inserted into the text by this reference.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.searchStrategy.compatibleDatatype",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.searchStrategy.error</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_SearchStrategy_Error()
   { 
      // Severity is INFO here, as in every other accessor. The word "error" in the key does not
      // change the severity that is passed.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.searchStrategy.error",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.title</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Title()
   { 
      // This is the extensionSearch title. It takes no argument, unlike the form title that takes
      // formLabel.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.title",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for extensionTab ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.customLayoutExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_CustomLayoutExtension_Revert()
   { 
      // Each extension kind (customLayoutExtension, permissionsExtension, searchExtension) has its
      // own save and revert keys. Adding a kind means adding both keys and both accessors.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.customLayoutExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.customLayoutExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_CustomLayoutExtension_Save()
   { 
      // This is the save counterpart of the custom layout revert label above.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.customLayoutExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.permissionsExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_PermissionsExtension_Revert()
   { 
      // This is the permissions extension revert label. It is separate from the custom layout pair
      // even when the texts are alike.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.permissionsExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.permissionsExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_PermissionsExtension_Save()
   { 
      // This is the save counterpart of the permissions revert label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.permissionsExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.searchExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_SearchExtension_Revert()
   { 
      // This is the search extension revert label, with the same pattern and no arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.searchExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.searchExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_SearchExtension_Save()
   { 
      // This is the save counterpart of the search extension revert label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.searchExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.documentationPane.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_DocumentationPane_Description()
   { 
      // The documentation pane has a description key and a saveBlock key. They are fetched
      // separately.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.documentationPane.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.documentationPane.saveBlock</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_DocumentationPane_SaveBlock()
   { 
      // saveBlock takes no arguments, so the text cannot name what is being saved.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.documentationPane.saveBlock",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for field ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>field.mandatory.error.message</i>.<br>
    * 
    */
   public final static UserMessageRef get_Field_Mandatory_Error_Message()
   { 
      // This is INFO as well, like every reference in this class. It takes no argument, so the
      // message cannot name the field that is missing a value.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "field.mandatory.error.message",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for form ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLine2Popup</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLine2Popup()
   { 
      // Despite "Line2" in the key, this reference is self-contained. It takes no arguments and no
      // first-line key is paired with it here.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLine2Popup",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLosingModifications</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLosingModifications()
   { 
      // This confirmation takes no arguments, while its title, below, takes formLabel. The two are
      // built independently.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLosingModifications",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLosingModificationsTitle</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLosingModificationsTitle(Object formLabel)
   { 
      // The one-element array carries formLabel as argument 0 of the title message. Nothing here
      // checks it, so a null formLabel is passed on as it is.
      Object[] ps = new Object[1];
      ps[0] = formLabel;
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLosingModificationsTitle",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.create.forbiddenLink.line1</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_Create_ForbiddenLink_Line1()
   { 
      // line1 and line2 are two separate references. Joining or ordering them is left to the
      // caller.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.create.forbiddenLink.line1",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.create.forbiddenLink.line2</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_Create_ForbiddenLink_Line2()
   { 
      // This is the second line of the forbidden-link message. It carries no arguments of its own.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.create.forbiddenLink.line2",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for hierarchy ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>hierarchy.find.empty</i>.<br>
    * 
    */
   public final static UserMessageRef get_Hierarchy_Find_Empty()
   { 
      // This takes no argument, so the text cannot repeat the searched value.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "hierarchy.find.empty",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for instance ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.header</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_Header()
   { 
      // The edit header, history and permissions labels are three independent keys under
      // instance.edit. None of them takes arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.header",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.history</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_History()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.history",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.permissions</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_Permissions()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.permissions",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.node.notFound</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Node_NotFound()
   { 
      // This carries no argument, so the node that was not found is not part of the message.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.node.notFound",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for json ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>json.error</i>.<br>
    * 
    */
   public final static UserMessageRef get_Json_Error()
   { 
      // This is also built with Severity.INFO. The key name alone sets no severity.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "json.error",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for keyboard ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.alt</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Alt()
   { 
      // The keyboard key names below each return a reference with no arguments. Since
      // get_Keyboard_Shortcut_WithLabel takes Object parameters, such a reference can be passed as
      // its key argument.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.alt",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.arrowDown</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_ArrowDown()
   { 
      // The arrow, page and home/end keys each have their own entry. No shared prefix is resolved
      // at run time.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.arrowDown",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.arrowUp</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_ArrowUp()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.arrowUp",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.command</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Command()
   { 
      // command and control are separate keys. Choosing between them is left to the caller.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.command",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.control</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Control()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.control",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.delete</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Delete()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.delete",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.end</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_End()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.end",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.enter</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Enter()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.enter",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.home</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Home()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.home",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.pageDown</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_PageDown()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.pageDown",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.pageUp</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_PageUp()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.pageUp",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.shift</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Shift()
   { 
      // shift and space are separate entries like the other keys, and neither takes arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.shift",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.space</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Space()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.space",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.withLabel</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_WithLabel(Object key, Object label)
   { 
      // The array order is the argument order the message receives. key goes in slot 0 and label
      // in slot 1, so swapping these two assignments swaps where each value appears in the
      // rendered text. Both parameters are typed Object, and neither is checked for null here.
      Object[] ps = new Object[2];
      ps[0] = key;
      ps[1] = label;
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.withLabel",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for label ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>label.objectNotFound</i>.<br>
    * 
    */
   public final static UserMessageRef get_Label_ObjectNotFound()
   { 
      // This carries no arguments, so which object was not found does not appear in the text built
      // by this reference.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "label.objectNotFound",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

}
