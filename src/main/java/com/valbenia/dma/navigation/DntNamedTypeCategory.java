/*
 * Represents a named-type category as a node of the navigation tree. The constructor requires a
 * category definition and stores it with an enumeration schema node and a display label. getLabel
 * renders that label in the builder's locale.
 */
package com.valbenia.dma.navigation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.schema.SchemaNode;

/**
 * 
 * This class defines a category node using the Named type category definition.
 *
 */
@EBXInternalAPI
public final class DntNamedTypeCategory extends DntAbstractNode
{
    private final CategoryTypeDefinition namedTypeCategory;
    private final TNode enumerationNode;
    private final UserMessage label;

    protected DntNamedTypeCategory(CategoryTypeDefinition aNamedTypeCategory,
                                   DntNode aParent,
                                   TNode aEnumerationNode,
                                   UserMessage aLabel,
                                   String indexInTree)
    {
        super(aParent, indexInTree);
        // Only the category is checked for null; the enumeration node and the label are stored as
        // given.
        if (aNamedTypeCategory == null)
        {
            throw new IllegalArgumentException("A named type category must be defined.");
        }
        namedTypeCategory = aNamedTypeCategory;
        enumerationNode = aEnumerationNode;
        label = aLabel;
    }

    @Override
    public String toString()
    {
        // Uses the category definition's own label, not the display label passed to the
        // constructor.
        return "Named type category: " + namedTypeCategory.getLabel();
    }

    @Override
    public boolean isNamedTypeCategory()
    {
        // Overrides the interface query so callers can recognise category nodes.
        return true;
    }

    @Override
    public String getLabel(UIBuilder aBuilder)
    {
        return label.formatMessage(aBuilder.getLocale());
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        // The trailing space keeps this value usable in a space-separated list of classes, the
        // same value the root and section nodes return.
        return "ebx_Domain ";
    }

    /**
     * Get enumeration node
     *
     * @return  the enumeration node
     */
    public SchemaNode getEnumerationNode()
    {
        // Returns the stored TNode as its SchemaNode view.
        return enumerationNode;
    }

    /**
     * Returns the current named type category definition
     *
     * @return	the named type category definition
     */
    public final CategoryTypeDefinition getNamedTypeCategory()
    {
        return namedTypeCategory;
    }
}
