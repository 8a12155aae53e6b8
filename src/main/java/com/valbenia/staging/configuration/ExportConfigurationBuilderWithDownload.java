/*
 * Fluent builder for an export delivered as a browser download. Each with-method stores a message
 * in the inherited fields and returns this builder, so calls can be chained.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ExportConfigurationBuilderWithDownload extends ExportConfigurationBuilder {

    public ExportConfigurationBuilderWithDownload withDescription(final UserMessage description) {

        super.setDescription(description);

        return this;

    }

    /**
     * This method is package-private, unlike the other with-methods here, so only code in this
     * package, such as DefaultConfigurationFactory, can set the confirmation message.
     */
    ExportConfigurationBuilderWithDownload withConfirmationMessageBeforeExport(final UserMessage confirmationMessageBeforeExport) {

        super.setConfirmationMessageBeforeExport(confirmationMessageBeforeExport);

        return this;

    }

    public ExportConfigurationBuilderWithDownload withProcessingMessage(final UserMessage processingMessage) {

        super.setProcessingMessage(processingMessage);

        return this;

    }

    public ExportConfigurationBuilderWithDownload withLabel(final UserMessage label) {

        super.setLabel(label);

        return this;
    }

}
