package com.valbenia.ui.perspective.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;

final class PpvUIWriterHelper
{
    /**
     * Output a text input field.
     * 
     * @param aWriter writer
     * @param isHidden indicates whether the text input is hidden
     * @param aName name of the text input field
     * @param aValue initial value of the text input field (can be null)
     */
    static void addTextInputField(UIComponentWriter aWriter,
                                  boolean isHidden,
                                  String aName,
                                  String aValue)
    {
      // id and name both take aName, so the preview script can find the field with getElementById.
      aWriter.add("<input");
      if (isHidden)
      {
        aWriter.add(" type=\"hidden\"");
      }
      else
      {
        aWriter.add(" type=\"text\"");
      }
      aWriter.addSafeAttribute("id", aName);
      aWriter.addSafeAttribute("name", aName);
      // A null value is written as an empty value attribute.
      aWriter.addSafeAttribute("value", (aValue == null) ? "" : aValue);
      aWriter.add("/>");
    }
    
    /**
     * Output a text input field with a javascript button beside it that shows the content of the field
     * in the preview window in case it is an URL
     * 
     * @param aWriter writer
     * @param aName name of the text input field
     * @param aValue initial value of the text input field (can be null)
     */
    static void addTextInputUrlField(UIComponentWriter aWriter,
                                     String aName,
                                     String aValue)
    {
      addTextInputField(aWriter, false, aName, aValue);
      
      /*
       * Preview button
       */
      UIButtonSpecJSAction viewButton =
          new UIButtonSpecJSAction(CommonMessages.get__general_Preview(),
              "ebx_openURL(document.getElementById(\"" + aName + "\").value);");
  
      viewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
      viewButton.setButtonIcon(UIButtonIcon.PREVIEW);
      // Kept out of tab order so tabbing moves between input fields only.
      viewButton.setExcludedFromTabFocus(true);
      viewButton.setRelief(UIButtonRelief.FLAT);
  
      aWriter.addButtonJavaScript(viewButton);    
    }
    
    /**
     * Show a value.
     * 
     * @param aWriter writer
     * @param aValue value (HTML, can be null)
     */
    static void addDisplayValue(UIComponentWriter aWriter,
                                String aValue)
    {
      aWriter.add("<div class=\"ebx_FieldDecorator\">");
      
      // The value is HTML and goes through addSafeInnerHTML rather than plain add.
      aWriter.addSafeInnerHTML((aValue == null) ? "" : aValue);
      
      aWriter.add("</div>");
    }
    
    /**
     * Adds a group of widgets with rounded border and optional caption.
     * 
     * Should be ended with a matching call to endBorder().
     * 
     * @param aWriter writer
     * @param isColored whether to use the colored border / background 
     * @param aCaption caption (can be null)
     */
    static void startBorder(UIComponentWriter aWriter,
                            boolean isColored,
                            UserMessage aCaption)
    {
      // The class attribute stays open so the optional modifier classes can be appended, and it is
      // closed below.
      aWriter.add("<div class=\"ebx_BorderBlock");
      
      if (isColored)
      {
        aWriter.add(" ebx_BorderBlockColored");
      }

      if (aCaption != null)
      {
        aWriter.add(" ebx_BorderBlockWithTitle");
      }
      
      aWriter.add("\" style=\"display:inline-block;\">");
      
      // The outer div is left open, so each startBorder needs exactly one endBorder.
      if (aCaption != null)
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
    
    /**
     * Only double quotes are escaped, so a"b becomes a\"b. Null returns null.
     */
    static String escapeJavascript(String value)
      {
        if (value == null)
          { 
            return null;
          }
        return value.replace("\"", "\\\"");
      }
}
