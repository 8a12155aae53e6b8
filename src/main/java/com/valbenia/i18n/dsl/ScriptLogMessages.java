/*
 * Exposes message keys as public constants and, for each key, a static getter that wraps it in a
 * new informational message reference. Every getter passes the same base name and class loader, so
 * all keys here belong to one message set. Getters differ only in the key and in whether they
 * carry a count parameter. Nothing is cached, so each call allocates a fresh parameter array and
 * reference.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ScriptLogMessages
{
  /**
   * Base name shared by every reference built in this class; changing it affects every key here at
   * once.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.dsl.scriptLogMessages";
  /**
   * Loader that loaded this class, captured once at class initialization and handed unchanged to
   * each reference.
   */
  public static final ClassLoader CLASS_LOADER = ScriptLogMessages.class.getClassLoader();
  /**
   * Keys are public so callers can name a message without building a reference; each getter below
   * uses exactly one of them.
   */
  public static final String PScript_Log_Clear_All_Description = "script.log.clear.all.description";
  public static final String PScript_Log_Clear_All_Label = "script.log.clear.all.label";
  public static final String PScript_Log_Clear_Date_Description = "script.log.clear.date.description";
  public static final String PScript_Log_Clear_Date_Label = "script.log.clear.date.label";
  public static final String PScript_Log_Confirm_Button_Label = "script.log.confirm.button.label";
  public static final String PScript_Log_Confirm_Delete_Number = "script.log.confirm.delete.number";
  public static final String PScript_Log_Confirm_Delete_Zero = "script.log.confirm.delete.zero";
  public static final String PScript_Log_Date_Max_Label = "script.log.date.max.label";
  public static final String PScript_Log_Report_Delete_Number = "script.log.report.delete.number";
  public static final String PScript_Log_Report_Delete_Zero = "script.log.report.delete.zero";
  public static final String PScript_Log_Select_Button_Label = "script.log.select.button.label";

  public static UserMessageRef get_Script_Log_Clear_All_Description()
  {
    // Parameterless messages get an empty array, never null.
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Clear_All_Description, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Clear_All_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Clear_All_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Clear_Date_Description()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Clear_Date_Description, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Clear_Date_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Clear_Date_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Confirm_Button_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Confirm_Button_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * The count is taken as Object and passed through unchecked, so any value, including null,
   * becomes the single positional parameter.
   */
  public static UserMessageRef get_Script_Log_Confirm_Delete_Number(Object count)
  {
    final Object[] messageParameters = new Object[]{count};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Confirm_Delete_Number, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Paired with the count-taking getter above under a separate key; this one takes no parameter.
   */
  public static UserMessageRef get_Script_Log_Confirm_Delete_Zero()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Confirm_Delete_Zero, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Date_Max_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Date_Max_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Same shape as the confirm-count getter: the count is the only parameter, placed first in the
   * array.
   */
  public static UserMessageRef get_Script_Log_Report_Delete_Number(Object count)
  {
    final Object[] messageParameters = new Object[]{count};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Report_Delete_Number, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  public static UserMessageRef get_Script_Log_Report_Delete_Zero()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Report_Delete_Zero, BASE_NAME, messageParameters, CLASS_LOADER);
  }

  /**
   * Like every getter here, uses INFO severity.
   */
  public static UserMessageRef get_Script_Log_Select_Button_Label()
  {
    final Object[] messageParameters = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PScript_Log_Select_Button_Label, BASE_NAME, messageParameters, CLASS_LOADER);
  }
}
