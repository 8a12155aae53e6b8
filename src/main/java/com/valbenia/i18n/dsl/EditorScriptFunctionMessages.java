/*
 * Creates informational message references for a script-function editor. All seven factories take
 * no arguments and return a new UserMessageRefXML at Severity.INFO. Each reference carries an
 * empty argument array, a fixed dotted key, the bundle name held in BASE_NAME and CLASS_LOADER.
 * The P constants repeat the keys as plain strings for code that needs a key without building a
 * reference.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EditorScriptFunctionMessages
{
  /**
   * Each factory repeats this value as a literal, so the field and the seven literals must change
   * together.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.editorScriptFunctionMessages";
  /**
   * Captured once from this class's loader during class initialization and passed to every
   * reference.
   */
  public static final ClassLoader CLASS_LOADER = EditorScriptFunctionMessages.class.getClassLoader();
  
  /**
   * All keys share the script.function prefix. Each equals the literal of the factory with the
   * matching suffix; for example, PScript_Function_Table_Edit and get_Script_Function_Table_Edit
   * both use script.function.table.edit.
   */
  public static final String PScript_Function_Confirmation_Saved     = "script.function.confirmation.saved";
  public static final String PScript_Function_Extension_Description  = "script.function.extension.description";
  public static final String PScript_Function_Extension_Label        = "script.function.extension.label";
  public static final String PScript_Function_Label                  = "script.function.label";
  public static final String PScript_Function_Schema_Label           = "script.function.schema.label";
  public static final String PScript_Function_Table_Defined          = "script.function.table.defined";
  public static final String PScript_Function_Table_Edit             = "script.function.table.edit";

  /**
   * Each call constructs a new object, so two calls never return the same instance.
   */
  public static UserMessageRef get_Script_Function_Confirmation_Saved()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.confirmation.saved",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Extension_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.extension.description",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Extension_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.extension.label",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.label",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Schema_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.schema.label",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Table_Defined()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.table.defined",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * Has the same shape as the other six factories: INFO severity, an empty array and only its key
   * literal differing.
   */
  public static UserMessageRef get_Script_Function_Table_Edit()
  {
    return new UserMessageRefXML(Severity.INFO,
                                   "script.function.table.edit",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
}
