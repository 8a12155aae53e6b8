/*
 * Provides a navigation tree section: a grouping node that stands for no data model element and
 * has an optional localized label. Subclasses such as the included-schema node reuse its
 * constructors.
 */
package com.valbenia.dma.navigation;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class defines a main tree as a section within the navigation tree.
 * 
 *
 */
@EBXInternalAPI
public class DntSection extends DntAbstractNode
{
    private final UserMessage label;

    protected DntSection(DntNode parent, String indexInTree)
    {
        this(parent, null, indexInTree);
    }

    protected DntSection(DntNode parent, UserMessage label, String indexInTree)
    {
        super(parent, indexInTree);
        this.label = label;
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        return "ebx_Domain ";
    }

    @Override
    public String getLabel(UIBuilder aBuilder)
    {
        // A section built without a label shows an empty string instead of failing on a null
        // message.
        if (label == null)
        {
            return "";
        }
        return label.formatMessage(aBuilder.getLocale());
    }

    @Override
    public final boolean isNavigationTreeSection()
    {
        return true;
    }
}
