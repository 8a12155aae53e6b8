/*
 * Builds an error-severity message reference for one key on each call, combining that key with the
 * class's shared base name, an empty parameter array and this class's loader.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ScriptLogErrorMessages
{
  public static final String BASE_NAME = "com.valbenia.i18n.dsl.scriptLogErrorMessages";
  public static final ClassLoader CLASS_LOADER = ScriptLogErrorMessages.class.getClassLoader();
  public static final String PScript_Log_Clear_Error = "script.log.clear.error";

  public static UserMessageRef get_Script_Log_Clear_Error()
  {
    final Object[] messageParameters = new Object[]{};
    // A new reference is built per call; nothing is cached.
    return new UserMessageRefXML(Severity.ERROR, PScript_Log_Clear_Error, BASE_NAME, messageParameters, CLASS_LOADER);
  }
}
