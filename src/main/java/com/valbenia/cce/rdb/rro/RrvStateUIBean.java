/*
 * Renders the RRO state column in the user interface. The shown text is the node's own formatting
 * of the stored value, and table cells also get a background color by state. Editing produces the
 * same read-only display.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class RrvStateUIBean extends UIBeanEditor
{
    private static final String GREEN="#A0F0A0";
    private static final String GREY="#C0C0C0";
    private static final String ORANGE="#FFC080";

    @Override
    public final void addForDisplay(UIResponseContext aResponse)
    {
        aResponse.add(getLabel(aResponse));
    }

    private String getLabel(UIResponseContext aResponse)
    {
        return aResponse.getNode().displayOccurrence(
                        aResponse.getValue(),
                        true,
                        aResponse.getValueContext(),
                        aResponse.getLocale());
    }

    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        // The stored flag is parsed only to pick a color; the text itself still comes from
        // getLabel.
        String state_str=(String)aResponse.getValue();
        try
        {
            RroState state=RroState.parse(state_str);
            String color=getColorForModeKey(state);
            if (color!=null)
            {
                aResponse.getTableCellStyleHandler().setBackgroundColor(color);
            }
        }
        catch(RroIllegalDatabaseStateException e)
        {
            // unknown state: the cell keeps its default background
        }
        aResponse.add(getLabel(aResponse));
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        this.addForDisplay(aResponse);
    }
    
    /**
     * DEAD and NO_OWNERSHIP map to grey, HOLDING_OWNERSHIP to green and STANDBY to orange. equals
     * is RroState's inherited identity test, which matches its singletons.
     */
    private String getColorForModeKey(RroState aState)
    {
        if ((aState.equals(RroState.DEAD))||(aState.equals(RroState.NO_OWNERSHIP)))
        {
            return GREY;
        }
        if (aState.equals(RroState.HOLDING_OWNERSHIP))
        {
            return GREEN;
        }
        if (aState.equals(RroState.STANDBY))
        {
            return ORANGE;
        }
        return null;
    }
}
