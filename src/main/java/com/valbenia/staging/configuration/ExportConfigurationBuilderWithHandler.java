/*
 * Fluent builder for an export carried out by an ExportHandler, which is fixed at construction.
 * Its with-methods fill the inherited messages and return this builder for chaining. When this
 * builder is the export side, StagingConfiguration reports exporting with a handler and exposes
 * the processing and success messages.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ExportConfigurationBuilderWithHandler extends ExportConfigurationBuilder {

    private ExportHandler exportHandler;

    public ExportConfigurationBuilderWithHandler(final ExportHandler exportHandler) {

        this.setExportHandler(exportHandler);

    }

    public ExportConfigurationBuilderWithHandler withDescription(final UserMessage description) {

        super.setDescription(description);

        return this;

    }

    public ExportConfigurationBuilderWithHandler withLabel(final UserMessage label) {

        super.setLabel(label);

        return this;

    }

    public ExportConfigurationBuilderWithHandler withProcessingMessage(final UserMessage processingMessage) {

        super.setProcessingMessage(processingMessage);

        return this;

    }

    public ExportConfigurationBuilderWithHandler withConfirmationMessageBeforeExport(final UserMessage confirmationMessageBeforeExport) {

        super.setConfirmationMessageBeforeExport(confirmationMessageBeforeExport);

        return this;

    }

    /**
     * Only this builder offers a way to set the success message; the download builder has no
     * matching method.
     */
    public ExportConfigurationBuilderWithHandler withOnSuccessMessage(final UserMessage onSuccessMessage) {

        super.setOnExportSuccessMessage(onSuccessMessage);

        return this;

    }

    /**
     * No null check is made, so whatever is passed here is what
     * StagingConfiguration.getExportHandler later returns.
     */
    ExportConfigurationBuilderWithHandler setExportHandler(final ExportHandler exportHandler) {

        this.exportHandler = exportHandler;

        return this;

    }

    ExportHandler getExportHandler() {

        return exportHandler;

    }
}
