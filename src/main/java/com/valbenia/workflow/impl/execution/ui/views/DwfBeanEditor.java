package com.valbenia.workflow.impl.execution.ui.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

/**
 *
 * Base class for workflow UI bean.
 *
 * Display and edit modes are rendered the same way, only distinguishing table and non-table display.
 *
 */
@EBXReflection
public abstract class DwfBeanEditor extends UIBeanEditor
{
    /**
     * To be implemented by subclass
     */
    protected abstract void display(
                                    final UIResponseContext aResponse,
                                    final boolean isDisplayedInTable);

    /**
     * Inherit from {@link UIBeanEditor#addForDisplay(UIResponseContext)}.
     */
    @Override
    public void addForDisplay(
                              final UIResponseContext aResponse)
    {
        // The edit entry points pass the same flag as their display counterparts, so edit mode
        // renders exactly like display mode.
        display(aResponse, false);
    }

    /**
     * Inherit from {@link UIBeanEditor#addForEdit(UIResponseContext)}.
     */
    @Override
    public void addForEdit(
                           final UIResponseContext aResponse)
    {
        display(aResponse, false);
    }

    /**
     * Inherit from {@link UIBeanEditor#addForDisplayInTable(UIResponseContext)}.
     */
    @Override
    public void addForDisplayInTable(
                                     final UIResponseContext aResponse)
    {
        // In-table variants pass true, which lets subclasses render compact cell content and skip
        // the not-defined label.
        display(aResponse, true);
    }

    /**
     * Inherit from {@link UIBeanEditor#addForEditInTable(UIResponseContext)}.
     */
    @Override
    public void addForEditInTable(
                                  final UIResponseContext aResponse)
    {
        display(aResponse, true);
    }

    /**
     * Outside a table the not-defined label is shown. Inside a table nothing is added, so the cell
     * stays empty.
     */
    protected final void addNotDefinedLabel(
                                            final UIResponseContext aResponse,
                                            final boolean isDisplayedInTable)
    {
        if (!isDisplayedInTable)
        {
            WfUIBeanUtils.addNotDefinedLabel(aResponse);
        }
    }
}
