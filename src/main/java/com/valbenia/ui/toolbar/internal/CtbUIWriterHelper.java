/*
 * Writes small HTML fragments through a UIComponentWriter: a text or hidden input, a text input
 * followed by an icon-only preview button that opens the field's current value as a URL, a
 * decorated display value, and an inline bordered block with an optional caption. startBorder
 * leaves its div open, so each call must be matched by endBorder after the bordered content is
 * written. escapeJavascript only backslash-escapes double quotes.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;

final class CtbUIWriterHelper
{
  static void addTextInputField(UIComponentWriter aWriter, boolean isHidden, String aName, String aValue)
  {
    aWriter.add("<input");

    if(isHidden)
      aWriter.add(" type=\"hidden\"");
    else
      aWriter.add(" type=\"text\"");

    // id and name both get aName so that the script built in addTextInputUrlField can find the
    // field with document.getElementById.
    aWriter.addSafeAttribute("id", aName);
    aWriter.addSafeAttribute("name", aName);
    // A null value is written as an empty value attribute rather than being left out.
    aWriter.addSafeAttribute("value", aValue != null ? aValue : "");

    aWriter.add("/>");
  }

  static void addTextInputUrlField(UIComponentWriter aWriter, String aName, String aValue)
  {
    addTextInputField(aWriter, false, aName, aValue);
    // The script reads the field's value when the button is clicked, so it opens whatever the user
    // has typed, not the aValue that was rendered.
    UIButtonSpecJSAction viewButton = new UIButtonSpecJSAction(
      CommonMessages.get__general_Preview(),
      "ebx_openURL(document.getElementById(\""+aName+"\").value);");
    viewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    viewButton.setButtonIcon(UIButtonIcon.PREVIEW);
    viewButton.setExcludedFromTabFocus(true);
    viewButton.setRelief(UIButtonRelief.FLAT);
    aWriter.addButtonJavaScript(viewButton);
  }

  static void addDisplayValue(UIComponentWriter aWriter, String aValue)
  {
    aWriter.add("<div class=\"ebx_FieldDecorator\">");
    aWriter.addSafeInnerHTML(aValue != null ? aValue : "");
    aWriter.add("</div>");
  }

  static void startBorder(UIComponentWriter aWriter, boolean isColored, UserMessage aCaption)
  {
    aWriter.add("<div class=\"ebx_BorderBlock");

    if(isColored)
      aWriter.add(" ebx_BorderBlockColored");

    if(aCaption != null)
      aWriter.add(" ebx_BorderBlockWithTitle");

    // The class attribute stays open until here so the optional classes can be appended; a colored
    // block with a caption gets "ebx_BorderBlock ebx_BorderBlockColored ebx_BorderBlockWithTitle".
    aWriter.add("\" style=\"display:inline-block;\">");

    if(aCaption != null)
    {
      aWriter.add("<div class=\"ebx_BorderBlockTitle\">");
      aWriter.add(aCaption);
      aWriter.add("</div>");
    }
  }

  static void endBorder(UIComponentWriter aWriter)
  {
    aWriter.add("</div>");
  }

  static String escapeJavascript(String value)
  {
    if(value == null)
      return null;

    // For example, say "hi" becomes say \"hi\"; every other character is left as it is.
    return value.replace("\"", "\\\"");
  }
}
