package com.valbenia.dma.navigation;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.navigation.renderer.TypeLabelRenderer;
import com.valbenia.dma.persistence.DmpType;

/**
 * 
 * This class stores the navigation information for a named type
 *
 */
public final class DntNamedTypeInternal extends DntEntityInternal
{
    protected DntNamedTypeInternal(DmpType aType, DntNode aParent, boolean isEditable, String indexInTree)
    {
        super(aType, aParent, isEditable, indexInTree);
    }

    @Override
    public String getLabel(UIBuilder aBuilder)
    {
        // The default label links the name to the type.
        return TypeLabelRenderer.getLabel(this, true, aBuilder);
    }

    /**
     * Returns the label of the current node
     * 
     * @param	aBuilder
     * 			the UI builder
     * @param	addLinkToType
     * 			if <code>true</code>, the name of the node will be linked to the type
     */
    public String getLabel(UIBuilder aBuilder, boolean addLinkToType)
    {
        return TypeLabelRenderer.getLabel(this, addLinkToType, aBuilder);
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        return TypeLabelRenderer.getLineCSSClasses(this);
    }

    public DmpType getNamedType()
    {
        return getEntity().toType();
    }

    /**
     * A named type node is never a list, even when built from a type that is otherwise treated as
     * one.
     */
    @Override
    public boolean isList()
    {
        return false;
    }

}
