/*
 * Supplies its parent description editor with the node's display form of the current value, read
 * with the response's value context and locale.
 */
package com.valbenia.workflow.impl.history.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.execution.ui.views.DwfDescriptionBeanEditor;

@EBXReflection
public final class WfiTruncateStringUIBean extends DwfDescriptionBeanEditor {

    @Override
    public String getDescription(UIResponseContext aResponse) {
        return aResponse.getNode().displayOccurrence(
                aResponse.getValue(), true, aResponse.getValueContext(), aResponse.getLocale());
    }
}
