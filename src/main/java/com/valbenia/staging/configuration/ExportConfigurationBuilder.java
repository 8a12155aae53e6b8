/*
 * Adds three export-only messages to the shared label and description: a processing message, a
 * success message and a confirmation shown before export. The setters are package-private, so the
 * public download and handler builders fill them through their with-methods, and
 * StagingConfiguration reads them through the getters.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
abstract class ExportConfigurationBuilder extends CommonConfigurationBuilder {

    /**
     * Either concrete builder can set this, but StagingConfiguration returns it only when the
     * export uses a handler.
     */
    private UserMessage processingMessage;

    private UserMessage onSuccessMessage;

    private UserMessage confirmationMessageBeforeExport;

    UserMessage getProcessingMessage() {
        return processingMessage;
    }

    void setProcessingMessage(UserMessage processingMessage) {
        this.processingMessage = processingMessage;
    }

    UserMessage getOnSuccessMessage() {
        return onSuccessMessage;
    }

    void setOnExportSuccessMessage(UserMessage onSuccessMessage) {
        this.onSuccessMessage = onSuccessMessage;
    }

    UserMessage getConfirmationMessageBeforeExport() {
        return confirmationMessageBeforeExport;
    }

    void setConfirmationMessageBeforeExport(UserMessage confirmationMessageBeforeExport) {
        this.confirmationMessageBeforeExport = confirmationMessageBeforeExport;
    }

}
