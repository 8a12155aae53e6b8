/*
 * Builds informational message references for a record-permissions editor. Every factory returns a
 * new UserMessageRefXML at Severity.INFO, keyed by one dotted string under the bundle named by
 * BASE_NAME and given CLASS_LOADER. The P-prefixed constants repeat those keys for callers that
 * need the raw string. Nothing is cached, and no call depends on another.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every factory in this class uses Severity.INFO, unlike the error-message classes in this
 * package, which use Severity.ERROR.
 */
@EBXInternalAPI
public final class EditorRecordPermissionsMessages
{
  /**
   * The seven factories repeat this value as literals instead of reading it, so all seven must be
   * edited together with this field.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.editorRecordPermissionsMessages";
  /**
   * Taken from this class's own loader at class initialization and passed unchanged to each
   * reference.
   */
  public static final ClassLoader CLASS_LOADER = EditorRecordPermissionsMessages.class.getClassLoader();
  
  public static final String PRecord_Permissions_Confirmation_Saved           = "record.permissions.confirmation.saved";
  public static final String PRecord_Permissions_Extension_Description        = "record.permissions.extension.description";
  public static final String PRecord_Permissions_Extension_Label              = "record.permissions.extension.label";
  public static final String PRecord_Permissions_Label                        = "record.permissions.label";
  public static final String PRecord_Permissions_Schema_Label                 = "record.permissions.schema.label";
  public static final String PRecord_Permissions_Table_Defined                = "record.permissions.table.defined";
  /**
   * This key contains warn, yet its factory still builds the reference at Severity.INFO. The
   * severity is written into each factory, not derived from the key.
   */
  public static final String PRecord_Permissions_Validation_Warn_Not_Activated  = "record.permissions.validation.warn.not.activated";

  public static UserMessageRef get_Record_Permissions_Confirmation_Saved()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.confirmation.saved",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Extension_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.extension.description",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Extension_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.extension.label",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.label",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Schema_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.schema.label",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Table_Defined()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.table.defined",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * The only factory here that takes an argument; it becomes the single element of the array. The
   * other six factories pass an empty array.
   */
  public static UserMessageRef get_Record_Permissions_Validation_Warn_Not_Activated(Object arg0)
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "record.permissions.validation.warn.not.activated",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
}
