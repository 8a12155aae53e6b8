/*
 * Renders a list of string type values held by the current node. Table cells and list views print
 * each value through the node's display formatting. Forms show the standard widget, disabled for
 * display and editable for edit. addForDisplayInTable reuses addList, so table cells and list
 * views produce the same markup.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.List;

@EBXReflection
public final class RuleTypeUIBean extends UIBeanEditor
{

    /**
     * @see UIBeanEditor#addForDisplayInTable(UIResponseContext)
     */
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        addList(aResponse);
    }
    /**
     * @see UIBeanEditor#addForDisplay(UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    /**
     * @see UIBeanEditor#addForEdit(UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        aResponse.addWidget(Path.SELF);
    }

    /**
     * @see UIBeanEditor#addList(UIResponseContext)
     */
    @Override
    public void addList(UIResponseContext aResponse)
    {
        // The node value is cast to a list of strings; a value of any other type fails here with a
        // ClassCastException.
        List<String> types = (List<String>) aResponse.getValue();
        // Null and empty lists both print the localized null-value message in italics.
        if (types ==null || types.isEmpty())
        {
            aResponse.add("<i>").add(CommonMessages.get_Adaptation_Node_ValueNull()).add("</i>");
        } else
        {
            // A single value is printed bare; two or more are wrapped in a list, e.g. ["A","B"]
            // gives <div><ul><li>A</li><li>B</li></ul></div>.
            boolean hasSeveralTypes =  types.size() > 1;
            SchemaNode typeNode = aResponse.getNode();
            
            if (hasSeveralTypes)
            {
                aResponse.add("<div>");
                aResponse.add("<ul>");
            }
            for (String type : types)
            { 
                if (hasSeveralTypes) aResponse.add("<li>");
                // Each raw string is formatted by the node for the response's value context and
                // locale rather than printed as stored.
                aResponse.add(typeNode.displayOccurrence(type, true, aResponse.getValueContext(), aResponse.getLocale()));
                if (hasSeveralTypes) aResponse.add("</li>");
            }
            if (hasSeveralTypes)
            {
                aResponse.add("</ul>");
                aResponse.add("</div>");
            }
           
            
        }

    }
}
