package com.valbenia.addon.utils;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIJavaScriptWriter;

/**
 * Utilities to build JavaScript instructions.
 */
@EBXAddonAPI
public final class AddonJavaScriptUtils
{

  /**
   * Write instruction to set the submit button as the default one.
   *
   * @param submitButtonId The id of the button that should be impacted by this instruction.
   * @param javaScriptWriter Java Script builder.
   */
  public static void setSubmitButtonAsDefault(String submitButtonId, UIJavaScriptWriter javaScriptWriter)
  {
    // The id is inserted as given, with no quotes or escaping added. It must already be a valid
    // JavaScript expression, for example a quoted string literal.
    javaScriptWriter.addJS("EBX_ButtonUtils.setSubmitButtonAsDefault(")
      .addJS(submitButtonId)
      .addJS(");");
  }

}
