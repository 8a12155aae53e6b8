package com.valbenia.dma.navigation;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * This class defines a node as an included schema.
 *
 */
@EBXInternalAPI
public final class DntIncludedSchema extends DntSection
{
    private final String iconCSS;
    private final DmpSchemaIncluded includedSchema;

    protected DntIncludedSchema(DntNode aParent, DmpSchemaIncluded includedSchema, String indexInTree, String iconCSS)
    {
        // No label is stored because getLabel reads it from the included schema.
        super(aParent, null, indexInTree);
        this.includedSchema = includedSchema;
        this.iconCSS = iconCSS;
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        // The trailing space lets callers append further CSS classes.
        return iconCSS + " ";
    }

    @Override
    public final String getLabel(UIBuilder aBuilder)
    {
        return includedSchema.getLabel().formatMessage(aBuilder.getLocale());
    }

    /**
     * Returns the UI Form Spec of the current included schema
     * 
     * @param  aBuilder
     *         the UIBuilder of the current spec
     */
    public final UIFormLabelSpec getUIFormLabelSpec(UIBuilder aBuilder)
    {
        return includedSchema.getUIFormLabelSpec(aBuilder);
    }
}
