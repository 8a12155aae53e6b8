package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Provides accessors that build message references for the manager schema labels, descriptions
 * and error messages.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages {
  /**
   * Every reference built below carries this loader, so the message bundle is looked up through
   * the loader that defined this class, not through whichever loader the calling thread uses. It
   * is read once, when the class is initialized, and every call shares it.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();


  /**
   * Accessors are grouped by their key prefix: ManagerConfiguration, ManagerContext,
   * PredicateEditorContext, then Table. Each call builds a fresh reference with a new parameter
   * array and caches nothing, so callers may keep or discard the result freely.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvEncoding_Description()
  {
    // Messages without parameters get a zero-length array, never null. Every reference built here
    // therefore holds a non-null array whose length is the number of values the caller supplied:
    // zero here, and one in the methods that take a value.
    Object[] params = new Object[0];
    // The key is the method name with the get_ prefix dropped, underscores turned into dots, and
    // the first letter of each segment after the first lowercased. For example,
    // get_ManagerConfiguration_OptionsDefault_ImportExport_CsvEncoding_Description maps to
    // "ManagerConfiguration.optionsDefault.importExport.csvEncoding.description". Keeping this
    // mapping lets a key be found from its accessor and the accessor from its key. Renaming one
    // without the other breaks that link. The bundle name is written out identically in every
    // method, and its last segment starts with a lowercase "managerSchemaMessages", unlike this
    // class's own name.
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvEncoding.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvEncoding_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvEncoding.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The key names a constraint error, but the reference is built with INFO severity, like every
   * other accessor in this class. Only the key marks this text as an error.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Error_Constraint()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.error.constraint", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvSeparator_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvSeparator.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvSeparator_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvSeparator.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_ImportMode_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.importMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlIgnoreExtraColumns_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlIgnoreExtraColumns.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlIgnoreExtraColumns_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlIgnoreExtraColumns.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlMissingValues_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlMissingValues.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlMissingValues_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlMissingValues.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Takes one argument and puts it at index 0 of the parameter array, so it is the first and only
   * parameter the message receives. The value is stored exactly as given. Nothing here checks it
   * for null or converts it. Because the parameter type is Object and not varargs, an array passed
   * in becomes one element and is not spread into several parameters.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestriction_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestriction.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestriction_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestriction.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * One of the few parameterized accessors: the value goes to index 0 and is the message's only
   * parameter. The matching label accessor below takes none.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestrictionPattern_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestrictionPattern.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestrictionPattern_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestrictionPattern.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Parameterized like the other security policy descriptions. The value is stored unchecked at
   * index 0.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_UniqueSession_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.uniqueSession.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_UniqueSession_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.uniqueSession.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The yes and no values of the security policy share the
   * ManagerConfiguration.securityPolicy.value prefix. Each call returns a new reference, so two
   * calls never yield the same object, and comparing results with == is always false.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Value_No()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.value.no", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Value_Yes()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.value.yes", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The availability values are keyed by false and true, not by no and yes as the security policy
   * values are. Code that builds one family from the other's key suffix will not find the entry.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Value_False()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.value.false", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Value_True()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.value.true", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The status description takes one value, while the status label and its sub-entries take none.
   * Callers must pass the value here even when they have nothing to add, because the signature
   * requires it.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_UnavailabilityMessage_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.unavailabilityMessage.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerConfiguration_Status_UnavailabilityMessage_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.unavailabilityMessage.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The password change, login and reminder keys each pair a label with a mandatory.errorMessage
   * key. Adding a mandatory field here means adding both the accessor and its key with the same
   * stem.
   */
  public static UserMessageRef get_ManagerContext_ChangePassword_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePassword.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * As with the constraint error above, the key ends in errorMessage while the severity stays
   * INFO.
   */
  public static UserMessageRef get_ManagerContext_ChangePassword_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePassword.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Two confirm-related keys sit side by side. This one ends in facet.confirm.errorMessage and the
   * next ends in facet.errorMessage. They are separate keys, and swapping the accessors would show
   * the other text.
   */
  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Facet_Confirm_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.facet.confirm.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Facet_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.facet.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_Login_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.login.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_Login_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.login.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The only parameterized accessor under ManagerContext. Its value fills index 0, as in the
   * configuration descriptions.
   */
  public static UserMessageRef get_ManagerContext_Manager_ErgonomicPolicy_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.manager.ergonomicPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_Manager_ErgonomicPolicy_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.manager.ergonomicPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_Password_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.password.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_Password_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.password.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_RemindPassword_Email_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.remindPassword.email.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_RemindPassword_Email_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.remindPassword.email.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_SessionLocale_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.sessionLocale.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_SessionLocale_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.sessionLocale.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_UserContext_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.userContext.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_ManagerContext_UserContext_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.userContext.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * PredicateEditorContext keys live in the same bundle as the manager keys, and only their first
   * segment sets them apart. A new key under this prefix still goes into the managerSchemaMessages
   * bundle named in each method.
   */
  public static UserMessageRef get_PredicateEditorContext_AdvancedFilter_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "PredicateEditorContext.advancedFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_PredicateEditorContext_SimpleFilter_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "PredicateEditorContext.simpleFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Table export keys start a third prefix, Table.action.export, in the same bundle. Label and
   * description accessors come in pairs here as elsewhere, and both share the key stem.
   */
  public static UserMessageRef get_Table_Action_Export_FileName_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.fileName.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_FileName_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.fileName.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_Hierarchy_RecursiveMode_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.hierarchy.recursiveMode.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_Hierarchy_RecursiveMode_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.hierarchy.recursiveMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsComputedValuesIncluded_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isComputedValuesIncluded.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsComputedValuesIncluded_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isComputedValuesIncluded.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsIndented_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isIndented.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsIndented_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isIndented.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsInheritanceEnabled_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isInheritanceEnabled.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  public static UserMessageRef get_Table_Action_Export_IsInheritanceEnabled_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isInheritanceEnabled.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * This description accessor has no matching label accessor in this class, unlike the other
   * export options. A caller needing the label cannot get it from here.
   */
  public static UserMessageRef get_Table_Action_Export_IsOmitXMLComment_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isOmitXMLComment.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


}
