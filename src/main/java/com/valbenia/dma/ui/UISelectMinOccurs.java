/*
 * Supplies the FacetUIBean hooks for min occurs: a plain text box sized by getWidth, and
 * validation messages taken from the sibling min-occurs error-message node.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UITextBox;

/**
 * Bean used to edit the min occurs value
 */
@EBXReflection
public final class UISelectMinOccurs extends FacetUIBean
{
    // @EBX-Build-Processor

    @Override
    protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
    {
        final UITextBox widget = aResponse.newTextBox(Path.SELF);
        widget.setWidth(getWidth());
        // Both modes build the same text box; only the disabled flag follows isForEdit.
        widget.setEditorDisabled(!isForEdit);
        aResponse.addWidget(widget);
    }

    @Override
    protected Path getValidationNodePath(final UIResponseContext aResponse)
    {
        // As for max occurs, the error node is reached through the parent, so it sits beside this
        // node.
        return Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MinOccursErrorMessage
                .getLastStep());

    }
}
