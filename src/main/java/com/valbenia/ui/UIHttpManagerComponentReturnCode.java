/*
 * Wraps a string code that says how a merge ended. Four shared instances stand for the known
 * flags, and parse maps a flag string back to its shared instance, so the identity checks (==) in
 * the is/has methods work. format gives back the raw string so the code can travel through a
 * request and return via parse. getLabel turns the code into a localized message, and an unknown
 * code is shown by its raw string.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

@EBXPublicAPI
public final class UIHttpManagerComponentReturnCode
{
  private final String code;
  
  /**
   * The code may be any string, including null; parse passes unknown strings straight through.
   */
  protected UIHttpManagerComponentReturnCode(String aCode)
  {
    this.code = aCode;
  }
  
  private static final String MERGE_DONE_FLAG = "on_merge_ok";
  private static final String MERGE_CANCEL_FLAG = "on_merge_cancel";
  private static final String NOTHING_TO_MERGE_FLAG = "on_merge_nothingToMerge";
  private static final String MERGE_ERROR_FLAG = "on_merge_error";
  
  public static final UIHttpManagerComponentReturnCode MERGE_DONE = new UIHttpManagerComponentReturnCode(MERGE_DONE_FLAG);
  public static final UIHttpManagerComponentReturnCode MERGE_CANCEL = new UIHttpManagerComponentReturnCode(MERGE_CANCEL_FLAG);
  public static final UIHttpManagerComponentReturnCode NOTHING_TO_MERGE = new UIHttpManagerComponentReturnCode(NOTHING_TO_MERGE_FLAG);
  public static final UIHttpManagerComponentReturnCode MERGE_ERROR = new UIHttpManagerComponentReturnCode(MERGE_ERROR_FLAG);
  
  
  
  
  /**
   * Compares identity, not the string: an instance built with new for the same flag answers false,
   * so codes for known flags should come from parse or the constants.
   */
  public boolean isMergeDone()
  {
    return this == MERGE_DONE;
  }
  
  public boolean isMergeCancelled()
  {
    return this == MERGE_CANCEL;
  }

  public boolean hasNothingToMerge()
  {
    return this == NOTHING_TO_MERGE;
  }
  
  public boolean hasMergeError()
  {
    return this == MERGE_ERROR;
  }

  /**
   * @return a representation of this as a String that can be passed to
   *         {@link #parse(String)} to recreate an equivalent {@link UIHttpManagerComponentReturnCode}. Not for display in UI.
   */
  public String format()
  {
    return code;
  }

   /**
   * 
   * @param aCode
   *          a String, as returned by {@link #format()}.
   * @return the equivalent of aCode; an unknown code gives a new {@link UIHttpManagerComponentReturnCode} holding it.
   */
  public static UIHttpManagerComponentReturnCode parse(String aCode)
  {
    if (MERGE_DONE_FLAG.equals(aCode))
      return MERGE_DONE;
    if (MERGE_CANCEL_FLAG.equals(aCode))
      return MERGE_CANCEL;
    if (NOTHING_TO_MERGE_FLAG.equals(aCode))
      return NOTHING_TO_MERGE;
    if (MERGE_ERROR_FLAG.equals(aCode))
      return MERGE_ERROR;
        
    // An unknown or null code gets a fresh instance on each call, so every is/has method returns
    // false for it, and two such instances are never ==.
    return new UIHttpManagerComponentReturnCode(aCode);
  }

  
  public String getLabel(Locale aLocale)
  {
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    
    if(this.isMergeDone())
      return displayPolicy.formatUserMessage(EbxMessages.get_ManagerComponent_ReturnCode_MergeDone());
    if(this.isMergeCancelled())
      return displayPolicy.formatUserMessage(EbxMessages.get_ManagerComponent_ReturnCode_MergeCancel());
    if(this.hasMergeError())
      return displayPolicy.formatUserMessage(EbxMessages.get_ManagerComponent_ReturnCode_MergeError());
    if(this.hasNothingToMerge())
      return displayPolicy.formatUserMessage(EbxMessages.get_ManagerComponent_ReturnCode_NothingToMerge());
    // Fallback for unknown codes: the message receives the raw code from format, e.g. a code "foo"
    // yields the Unknown message filled with foo.
    return displayPolicy.formatUserMessage(EbxMessages.get_ManagerComponent_ReturnCode_Unknown(this.format()));
  }
}
