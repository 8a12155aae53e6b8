/*
 * Renders the display label of a subscriber record for both the plain and the hierarchy renderer
 * contexts. Both entry points hand their writer and current record to one private method, so the
 * two views always show the same text.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBodyWriter;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRendererForHierarchyContext;

/**
 * UILabelRendererForHierarchy used for subscriber into the write access schema
 */
@EBXReflection
public final class EvbUISubscriberLabel implements UILabelRenderer, UILabelRendererForHierarchy
{
    @Override
    public final void displayLabel(UILabelRendererForHierarchyContext aContext)
    {
        writeSubscriberName(aContext, aContext.getOccurrence());
    }

    @Override
    public final void displayLabel(UILabelRendererContext aContext)
    {
        writeSubscriberName(aContext, aContext.getOccurrence());
    }

    private final void writeSubscriberName(UIBodyWriter aWriter,
            Adaptation aRecord)
    {
        final EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(aRecord);

        final String id = mdpSubscriber.getId();
        final LabelDescription labelDesc = mdpSubscriber.getDocumentation();
        // The documented label is used only when a label description exists and its label message
        // is non-null. Otherwise the raw subscriber id is written, so a record without
        // documentation still shows its identifier.
        if(labelDesc != null && labelDesc.getLabelAsUserMessage() != null)
        {
            aWriter.add(labelDesc.getLabelAsUserMessage());
        }
        else
        {
            aWriter.add(id);
        }
    }
}
