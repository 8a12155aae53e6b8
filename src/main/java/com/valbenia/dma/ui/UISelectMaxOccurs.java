/*
 * Supplies the FacetUIBean hooks for max occurs: the value is drawn through UIDMAHelper with an
 * extra unbounded button, and validation messages come from the max-occurs error-message node.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

/**
 * Bean used to edit the max occurs value
 */
@EBXReflection
public final class UISelectMaxOccurs extends FacetUIBean
{
    // @EBX-Build-Processor

    @Override
    protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
    {
        UIDMAHelper.addBestMatchingEditorWithUnboundedButton(aResponse,
                Path.SELF, getWidth(), aResponse.getWebName(), isForEdit);
    }

    @Override
    protected Path getValidationNodePath(final UIResponseContext aResponse)
    {
        // Path.PARENT makes the error node a sibling of the edited node rather than a child.
        return Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage
                .getLastStep());
    }

}
