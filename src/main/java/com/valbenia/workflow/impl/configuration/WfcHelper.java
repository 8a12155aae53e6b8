/*
 * Owns the configuration helpers of a workflow repository. It creates a notification message,
 * mail, views customization and inbox counter helper in the constructor, each given this instance
 * as owner, and hands them out through getters. getConfigurationAdaptation resolves the data space
 * named by a process definition key and returns its configurations record.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.instance.HomeKey;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;

public final class WfcHelper {

    private final WorkflowRepository container;

    private final WfcNotificationMessageHelper notificationMessageHelper;
    private final WfcMailHelper mailHelper;
    private final WfcViewsCustomizationHelper viewsCustomizationHelper;
    private final WfcInboxCounterConfigHelper inboxCounterConfigHelper;

    public WfcHelper(WorkflowRepository container) {
        this.container = container;

	// If a helper's constructor reads another helper back through this owner, only the helpers
	// assigned above it are set yet.
	this.notificationMessageHelper = new WfcNotificationMessageHelper(this);
	this.mailHelper = new WfcMailHelper(this);
	this.viewsCustomizationHelper = new WfcViewsCustomizationHelper(this);
	this.inboxCounterConfigHelper = new WfcInboxCounterConfigHelper(this);
    }

    /**
     * Throws IllegalArgumentException naming the home key when the data space is not found.
     * Returns null when the space holds no configurations instance.
     */
    public Adaptation getConfigurationAdaptation(ProcessDefinitionKey key) {
        HomeKey homeKey = key.getHomeKey();
	AdaptationHome version = this.container.getRepository().lookupHome(homeKey);

        // Double check the existence data space.
	if (version == null) {
            throw new IllegalArgumentException("Unable to retrieve version [" + homeKey + "]");
        }

        return version.findAdaptationOrNull(WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE);
    }

    /**
     * @return the container
     */
    public WorkflowRepository getContainer() {
        return container;
    }

    /**
     * @return the notificationMessageHelper
     */
    public WfcNotificationMessageHelper getNotificationMessageHelper() {
        return notificationMessageHelper;
    }

    /**
     * @return the mailHelper
     */
    public WfcMailHelper getMailHelper() {
        return mailHelper;
    }

    /**
     * @return the viewsCustomizationHelper
     */
    public WfcViewsCustomizationHelper getViewsCustomizationHelper() {
        return viewsCustomizationHelper;
    }

    /**
     * @return the inboxCounterConfigHelper
     */
    public WfcInboxCounterConfigHelper getInboxCounterConfigHelper() {
        return inboxCounterConfigHelper;
    }

}
