/*
 * Displays the multi-line system information text as HTML. The value is passed through
 * TextUtils.formatWithHtmlLineSeparator and placed in a fixed 500 by 200 pixel paragraph in
 * monospace font without wrapping. Editing shows the same display.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.TextUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class RrvSystemInfosUIBean extends UIBeanEditor
{
    @Override
    public final void addForDisplay(UIResponseContext aResponse)
    {
        String systemInfos=(String)aResponse.getValue();
        systemInfos=TextUtils.formatWithHtmlLineSeparator(systemInfos);
        aResponse.add("<p");
        aResponse.add(" class=\"").add("ebx_LargeValue").add("\"");
        aResponse.add(" style=\"width: 500px; height: 200px; white-space: nowrap; font-family: monospace;\"");
        aResponse.add(">");
        aResponse.add(systemInfos);
        aResponse.add("</p>");
    }
    
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        this.addForDisplay(aResponse);
    }
}
