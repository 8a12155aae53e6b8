/*
 * Supplies error-severity message references for a record-permissions editor. Each of the three
 * factories builds a new UserMessageRefXML from a fixed dotted key, the bundle named in BASE_NAME,
 * its arguments and CLASS_LOADER. The P constants carry the same keys as plain strings.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EditorRecordPermissionsErrorMessages
{
  /**
   * Each factory repeats this value as a literal instead of reading the field, so the field and
   * all three literals must stay equal.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.editorRecordPermissionsErrorMessages";
  public static final ClassLoader CLASS_LOADER = EditorRecordPermissionsErrorMessages.class.getClassLoader();
  
  /**
   * Each dotted key matches the literal in its get_ factory; for example,
   * PRecord_Permissions_Compile_Error and get_Record_Permissions_Compile_Error both use
   * record.permissions.compile.error.
   */
  public static final String PRecord_Permissions_Compile_Error                  = "record.permissions.compile.error";
  public static final String PRecord_Permissions_Validation_Error               = "record.permissions.validation.error";
  public static final String PRecord_Permissions_Validation_Error_Inconsistent_Schema = "record.permissions.validation.error.inconsistent.schema";

  public static UserMessageRef get_Record_Permissions_Compile_Error()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "record.permissions.compile.error",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * Forwards two arguments as array positions 0 and 1, in parameter order. The other two factories
   * here pass an empty array.
   */
  public static UserMessageRef get_Record_Permissions_Validation_Error(Object arg0,Object arg1)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "record.permissions.validation.error",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsErrorMessages",
                                   new Object[]{arg0,arg1},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Record_Permissions_Validation_Error_Inconsistent_Schema()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "record.permissions.validation.error.inconsistent.schema",
                                   "com.valbenia.i18n.dsl.editorRecordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
}
