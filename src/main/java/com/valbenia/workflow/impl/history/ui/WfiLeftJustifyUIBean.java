/*
 * Writes a node's value as its display text and never as an input, because the edit entry points
 * reuse the display methods. In table cells the text is wrapped in a div with left text alignment.
 */
package com.valbenia.workflow.impl.history.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class WfiLeftJustifyUIBean extends UIBeanEditor
{                                                    
    @Override
    public final void addForDisplay(final UIResponseContext aResponse)
    {
        // The text is the node's displayOccurrence for the current value, read with the response's
        // value context and locale.
        aResponse.addSafeInnerHTML(aResponse.getNode().displayOccurrence(
                                       aResponse.getValue(),
                                       true,
                                       aResponse.getValueContext(),
                                       aResponse.getLocale()));
    }

    @Override
    public final void addForDisplayInTable(final UIResponseContext aResponse)
    {
        aResponse.add("<div ");
        // Left alignment is set as an inline style on the wrapping div, and only in the table
        // variant.
        aResponse.addSafeAttribute("style","text-align:left;");
        aResponse.add(">");
        aResponse.addSafeInnerHTML(aResponse.getNode().displayOccurrence(
                                       aResponse.getValue(),
                                       true,
                                       aResponse.getValueContext(),
                                       aResponse.getLocale()));
        aResponse.add("</div>");
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        // Edit mode renders the same read-only text as display mode.
        addForDisplay(aResponse);
    }

    @Override
    public void addForEditInTable(final UIResponseContext aResponse)
    {
        addForDisplayInTable(aResponse);
    }

}
