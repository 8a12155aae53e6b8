/*
 * Produces error-severity message references for a script-function editor. Each factory places a
 * fixed dotted key, the bundle name also held in BASE_NAME, any caller arguments and CLASS_LOADER
 * in a new UserMessageRefXML. The P constants hold the same keys as strings, and the factories do
 * not read them.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EditorScriptFunctionErrorMessages
{
  /**
   * Each of the four factories repeats this value as a literal, so a rename must touch the field
   * and every literal.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.editorScriptFunctionErrorMessages";
  public static final ClassLoader CLASS_LOADER = EditorScriptFunctionErrorMessages.class.getClassLoader();
  
  public static final String PScript_Function_Missing_Error             = "script.function.missing.error";
  public static final String PScript_Function_Setup_Error_Datatype      = "script.function.setup.error.datatype";
  public static final String PScript_Function_Validation_Error          = "script.function.validation.error";
  /**
   * This key must match the literal in get_Script_Function_Validation_Error_Inconsistent_Schema
   * exactly, as every P constant here must match its factory.
   */
  public static final String PScript_Function_Validation_Error_Inconsistent_Schema= "script.function.validation.error.inconsistent.schema";

  public static UserMessageRef get_Script_Function_Missing_Error(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "script.function.missing.error",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_Script_Function_Setup_Error_Datatype(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "script.function.setup.error.datatype",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  /**
   * The two arguments become array positions 0 and 1, in parameter order, so swapping them at a
   * call site swaps their positions.
   */
  public static UserMessageRef get_Script_Function_Validation_Error(Object arg0,Object arg1)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "script.function.validation.error",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionErrorMessages",
                                   new Object[]{arg0,arg1},
                                   CLASS_LOADER);
  }
  /**
   * Takes no arguments and passes an empty array, unlike the one- and two-argument factories
   * above.
   */
  public static UserMessageRef get_Script_Function_Validation_Error_Inconsistent_Schema()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "script.function.validation.error.inconsistent.schema",
                                   "com.valbenia.i18n.dsl.editorScriptFunctionErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
}
