package com.valbenia.dma.navigation;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpModel;

/**
 * This class corresponds to a root node, defined by a model.<br/>
 * This node is part of the DMA, yet does not reference any data model element.
 * 
 * 
 */
@EBXInternalAPI
public final class DntRoot extends DntAbstractNode
{
    private final DmpModel model;
    private final UserMessage label;

    protected DntRoot(DmpModel aModel, UserMessage aLabel)
    {
        // The root has no parent and the fixed key "root_0". Every tree's root shares this key, so
        // keys are unique only within one tree.
        super(null, "root_0");
        model = aModel;
        label = aLabel;
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }

    public boolean isTarget()
    {
        return false;
    }

    @Override
    public String getLabel(UIBuilder aBuilder)
    {
        return label.formatMessage(aBuilder.getLocale());
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        return "ebx_Domain ";
    }

    public final DmpModel getDataModel()
    {
        return model;
    }
}
