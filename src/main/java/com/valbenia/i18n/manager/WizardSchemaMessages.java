/*
 * Builds message references for a setup form's labels and required-field errors, all sharing one
 * bundle name and one class loader. Each key sits in a public String constant, and the static
 * getter right after it passes that key, BASE_NAME, CLASS_LOADER, a fresh argument array and
 * Severity.INFO to a new UserMessageRefXML. The getters keep no mutable state, so they can be
 * called in any order. The only shared values are the final static fields, which are set once when
 * the class initialises.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every member is static and nothing is kept per instance, so callers reach the messages through
 * the class name.
 */
@EBXInternalAPI
public final class WizardSchemaMessages
{
  /* *
   * Name of the bundle: "com.valbenia.i18n.manager.wizardSchemaMessages"
   */
  public static final String BASE_NAME 
  = "com.valbenia.i18n.manager.wizardSchemaMessages";

  /**
   * Captured once during static initialisation from the loader that loaded this class. Every
   * getter below hands over this same object unchanged.
   */
  public static final ClassLoader CLASS_LOADER = WizardSchemaMessages.class.getClassLoader();

  /**
   * The key strings are passed verbatim. Editing a value here changes the key that every later
   * call of the matching getter passes, and callers that read the constant directly see the same
   * new text.
   */
  public static final String PContext_AdminLogin_Label 
  = "context.adminLogin.label";

  public static UserMessageRef get_Context_AdminLogin_Label() 
  {
    // A zero-length array, not null, stands for a message with no parameters. A new array is made
    // on each call, so no two references share one.
    Object[] args = new Object[0];
    // A new reference object is built on every call and nothing is cached, so two calls give
    // distinct objects built from equal inputs.
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_AdminLogin_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_AdminLogin_Mandatory_ErrorMessage 
  = "context.adminLogin.mandatory.errorMessage";

  public static UserMessageRef get_Context_AdminLogin_Mandatory_ErrorMessage() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_AdminLogin_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_AdminPassword_Label 
  = "context.adminPassword.label";

  public static UserMessageRef get_Context_AdminPassword_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_AdminPassword_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_AdminPassword_Mandatory_ErrorMessage 
  = "context.adminPassword.mandatory.errorMessage";

  public static UserMessageRef get_Context_AdminPassword_Mandatory_ErrorMessage() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_AdminPassword_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_Label 
  = "context.label";

  public static UserMessageRef get_Context_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_LicenseKey_Label 
  = "context.licenseKey.label";

  public static UserMessageRef get_Context_LicenseKey_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_LicenseKey_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_LicenseKey_Mandatory_ErrorMessage 
  = "context.licenseKey.mandatory.errorMessage";

  /**
   * This is the only getter in this class that takes an argument. The value is stored exactly as
   * given, null included, with no check or conversion.
   */
  public static UserMessageRef get_Context_LicenseKey_Mandatory_ErrorMessage(Object arg0) 
  {
    Object[] args = new Object[1];
    // arg0 goes into slot 0, so a call such as get_Context_LicenseKey_Mandatory_ErrorMessage("X")
    // yields an args array of length 1 holding "X".
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_LicenseKey_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_RepositoryID_Label 
  = "context.repositoryID.label";

  /**
   * The getter pattern repeats without change. Adding a message means adding a key constant and a
   * getter that passes it together with BASE_NAME and CLASS_LOADER.
   */
  public static UserMessageRef get_Context_RepositoryID_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_RepositoryID_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_RepositoryID_Mandatory_ErrorMessage 
  = "context.repositoryID.mandatory.errorMessage";

  public static UserMessageRef get_Context_RepositoryID_Mandatory_ErrorMessage() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_RepositoryID_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_RepositoryLabel_Label 
  = "context.repositoryLabel.label";

  public static UserMessageRef get_Context_RepositoryLabel_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_RepositoryLabel_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_RepositoryLabel_Mandatory_ErrorMessage 
  = "context.repositoryLabel.mandatory.errorMessage";

  public static UserMessageRef get_Context_RepositoryLabel_Mandatory_ErrorMessage() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_RepositoryLabel_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_UserLogin_Label 
  = "context.userLogin.label";

  /**
   * Getters with no parameters all build a length-0 array, so only the key distinguishes the
   * references they return.
   */
  public static UserMessageRef get_Context_UserLogin_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_UserLogin_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_UserPassword_Label 
  = "context.userPassword.label";

  public static UserMessageRef get_Context_UserPassword_Label() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_UserPassword_Label, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PContext_UserPassword_Mandatory_ErrorMessage 
  = "context.userPassword.mandatory.errorMessage";

  /**
   * As in every getter here, the severity is fixed to Severity.INFO whatever the key, and no
   * parameter lets a caller pick another.
   */
  public static UserMessageRef get_Context_UserPassword_Mandatory_ErrorMessage() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PContext_UserPassword_Mandatory_ErrorMessage, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

}
