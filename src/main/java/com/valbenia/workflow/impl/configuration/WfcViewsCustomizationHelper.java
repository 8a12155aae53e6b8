package com.valbenia.workflow.impl.configuration;

import com.valbenia.build.EBXInternalAPI;

/**
 * API to allow access to the views customization parameters (direct access to the storage).
 * 
 */
@EBXInternalAPI
public final class WfcViewsCustomizationHelper
{
    private final WfcHelper container;

    protected WfcViewsCustomizationHelper(WfcHelper aWfcHelper)
    {
        this.container = aWfcHelper;
    }

    /**
     * 
     * @return A new view customization object used for reading operation.
     */
    public final WfcViewsCustomization newViewsWfcCustomizationForRead()
    {

        // Each call returns a new entity bound for reading to the workflow executions dataset.
        // This helper offers no update variant.
        WfcViewsCustomization wfcViewsCustomization = new WfcViewsCustomization();
        wfcViewsCustomization.mdpAdapter().initForRead(
                this.container.getContainer().getWorkflowExecutionsAdaptation());
        return wfcViewsCustomization;
    }
}
