/*
 * Static helpers that write toolbar form markup through a UIComponentWriter: text or hidden
 * inputs, a URL input with a preview button, a decorated value, and a pair of calls that open and
 * close a border block.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;

final class CtbUIToolbarWriterHelper {
    
    
    /**
     * The id and name attributes are both set to aName, and a null value is written as an empty
     * value attribute.
     */
    static void addTextInputField(UIComponentWriter aWriter, boolean isHidden, String aName, String aValue){
        aWriter.add("<input");
        if(isHidden)
            aWriter.add(" type=\"hidden\"");
        else
            aWriter.add(" type=\"text\"");
        aWriter.addSafeAttribute("id", aName);
        aWriter.addSafeAttribute("name", aName);
        aWriter.addSafeAttribute("value", aValue != null ? aValue : "");
        aWriter.add("/>");
    }
    
    static void addTextInputUrlField(UIComponentWriter aWriter, String aName, String aValue){
        
        
        // The preview button's script finds the input by the id aName, which works because
        // addTextInputField uses aName as the id; aName is placed into the script text as it is.
        CtbUIToolbarWriterHelper.addTextInputField(aWriter, false, aName, aValue);
        
        // Preview URL
        UIButtonSpecJSAction viewButton = new UIButtonSpecJSAction(CommonMessages.get__general_Preview(), "ebx_openURL(document.getElementById(\"" + aName + "\").value);");
        viewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
        viewButton.setButtonIcon(UIButtonIcon.PREVIEW);
        viewButton.setExcludedFromTabFocus(true);
        viewButton.setRelief(UIButtonRelief.FLAT);
        aWriter.addButtonJavaScript(viewButton);
    }
    
    static void addDisplayValue(UIComponentWriter aWriter, String aValue){
        aWriter.add("<div class=\"ebx_FieldDecorator\">");
        aWriter.addSafeInnerHTML(aValue != null ? aValue : "");
        aWriter.add("</div>");
    }
    
    /**
     * Leaves the outer div open for endBorder to close; with isColored and a caption, the class
     * becomes "ebx_BorderBlock ebx_BorderBlockColored ebx_BorderBlockWithTitle" and a title div
     * follows.
     */
    static void startBorder(UIComponentWriter aWriter, boolean isColored, UserMessage aCaption){
        aWriter.add("<div class=\"ebx_BorderBlock");
        if(isColored)
            aWriter.add(" ebx_BorderBlockColored");
        if(aCaption != null)
            aWriter.add(" ebx_BorderBlockWithTitle");
        aWriter.add("\" style=\"display:inline-block;\">");
        if(aCaption != null) {
            aWriter.add("<div class=\"ebx_BorderBlockTitle\">");
            aWriter.add(aCaption);
            aWriter.add("</div>");
        }
    }
    
    static void endBorder(UIComponentWriter aWriter){
        aWriter.add("</div>");
    }
    
    /**
     * Only double quotes are escaped: the input a"b becomes a\"b, and null stays null.
     */
    static String escapeJavascript(String value) {
        return value == null ? null : value.replace("\"", "\\\"");
    }
}
