/*
 * Renders a stored home key string as a localized display string. All four display and edit modes
 * produce the same text, so the key is never offered as an editable field.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class RtaHomeKeyUIBean
extends UIBeanEditor
{
    private String getFormattedValue(UIResponseContext aResponse)
    {
        String keyString = (String)aResponse.getValue();
        // A null or blank value shows as empty text instead of failing to parse.
        if(keyString == null || (keyString.trim().length()==0))
        {
            return "";
        }
        HomeKey key;
        try
        {
            key = HomeKey.parse(keyString);
        }
        catch(IllegalArgumentException ex)
        {
            // A value that does not parse as a key is shown exactly as stored.
            return keyString;
        }
        return key.toDisplayString(aResponse.getLocale());
    }
    


    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        aResponse.add(getFormattedValue(aResponse));
    }



    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        addForDisplay(aResponse);
    }



    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        addForDisplay(aResponse);
    }



    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        // Edit in a table falls through to display in a table and then to plain display.
        addForDisplayInTable(aResponse);
    }
}
