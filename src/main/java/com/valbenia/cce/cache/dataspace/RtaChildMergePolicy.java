/*
 * Two-valued merge policy for child dataspaces; each value carries a one-character flag, used as
 * its stored form, and a localized label.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreSchemasMessages;

enum RtaChildMergePolicy
{
  NONE('N',CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Value_None()),
  ENSURE_VALIDATION('V',CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Value_EnsureValidation());
  
  private final String flag;
  private final UserMessage label;
  
  private RtaChildMergePolicy(char aFlag, UserMessage aLabel)
  {
    this.flag=String.valueOf(aFlag);
    this.label=aLabel;
  }

  public String format()
  {
    return this.flag;
  }
  
  /**
   * Only an exact match of the ENSURE_VALIDATION flag yields it; any other string, including null
   * or the NONE flag, yields NONE, so parsing never fails.
   */
  public static RtaChildMergePolicy parse(String aFlag)
  {
    if(ENSURE_VALIDATION.flag.equals(aFlag))
    {
      return ENSURE_VALIDATION;
    }
    else
    {
      return NONE;
    }
  }
  
  public UserMessage getLabel()
  {
    return this.label;
  }
  
  public boolean isEnsureValidation()
  {
    return this==ENSURE_VALIDATION;
  }
  
  /**
   * Renders the label in the platform's default locale, not in a session locale.
   */
  public String toString()
  {
    OToString os=new OToString(this);
    
    os.appendBasic(this.label.formatMessage(VM.getLocalization().getDefaultLocale()));
    
    return os.finish();
  }
  
}
