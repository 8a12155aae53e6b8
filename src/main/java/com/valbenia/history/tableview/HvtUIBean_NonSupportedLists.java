package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * UI Bean for list fields that are not supported in the history view.
 */
@EBXReflection
public final class HvtUIBean_NonSupportedLists
        extends UIBeanEditor
{
    public HvtUIBean_NonSupportedLists()
    {
    }

    /**
     * Rendering a list delegates to the display method, so the placeholder message replaces the
     * whole list.
     */
    @Override
    public void addList(final UIResponseContext aResponse)
    {
        addForDisplay(aResponse);
    }

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        final TNode currentNode = (TNode) aResponse.getNode();

        // The message depends on whether the node is under a list or under a terminal complex;
        // in all cases it is displayed as a 'no display' value
        UserMessageRef msg = null;
        // Nodes under a list get the "embedded" message; all others get the "under terminal
        // complex" message.
        if (currentNode.isUnderListInAdaptation())
        {
            msg = UiMessages.get_UIComponent_UIMultiOccurrencesEditor_AggList_Embedded();
        }
        else
        {
            msg = UiMessages.get_UIComponent_UIMultiOccurrencesEditor_AggList_UnderTerminalComplex();
        }

        aResponse.add("<span class=\"").add("ebx_ValueND")
                .add("\">").add(msg)
                .add("</span>");
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        // In edit mode the node falls back to the best-matching default editor for the node itself
        // (Path.SELF).
        aResponse.addUIBestMatchingEditor(Path.SELF,
                                          "");
    }
}
