/*
 * Read-only view over the import and export builders chosen in StagingConfigurationBuilder. A null
 * builder means that side is disabled. For export, the builder's runtime class decides the mode: a
 * handler builder means exporting with a handler, and any other non-null builder means a browser
 * download. Label and description getters return null for a disabled side and otherwise fall back
 * to default localized messages. Processing and success messages are returned only in handler
 * mode.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;

@EBXInternalAPI
public final class StagingConfiguration {

    private final ImportConfigurationBuilder importConfiguration;

    private final ExportConfigurationBuilder exportConfiguration;

    StagingConfiguration(final ImportConfigurationBuilder importConfiguration, final ExportConfigurationBuilder exportConfiguration) {

        this.importConfiguration = importConfiguration;
        this.exportConfiguration = exportConfiguration;

    }

    public boolean isExportEnabled() {

        // Both modes count as enabled, and by their definitions at most one of them is true at a
        // time.
        return this.isDownloadingFromBrowser() || this.isExportingWithHandler();

    }

    public boolean isImportEnabled() {

        return this.isUploadingFromBrowser();

    }

    public boolean isExportingWithHandler() {

        return exportConfiguration != null && exportConfiguration instanceof ExportConfigurationBuilderWithHandler;

    }

    public boolean isDownloadingFromBrowser() {

        // Download is the fallback mode: any non-null export builder that is not a handler
        // builder, such as ExportConfigurationBuilderWithDownload.
        return exportConfiguration != null && !this.isExportingWithHandler();

    }

    public boolean isUploadingFromBrowser() {

        return importConfiguration != null;
    }

    public UserMessage getImportLabel() {

        if (!isImportEnabled()) {

            return null;

        }

        // Example: an import builder from newImportWithUpload on which withLabel was never called
        // yields the default upload name message.
        return (importConfiguration.getLabel() == null) ?
                StagingMessages.get_Staging_Label_Service_Upload_Name() :
                importConfiguration.getLabel();

    }

    public UserMessage getExportLabel() {

        if (!isExportEnabled()) {

            return null;

        }

        return (exportConfiguration.getLabel() == null) ?
                StagingMessages.get_Staging_Label_Service_Download_Download() :
                exportConfiguration.getLabel();

    }

    public UserMessage getImportDescription() {

        if (!isImportEnabled()) {

            return null;

        }

        return importConfiguration.getDescription() == null ?
                StagingMessages.get_Staging_Label_Service_Upload_Title() :
                importConfiguration.getDescription();

    }

    public UserMessage getExportDescription() {

        if (!isExportEnabled()) {

            return null;

        }

        return exportConfiguration.getDescription() == null ?
                StagingMessages.get_Staging_Label_Service_Download_Title() :
                exportConfiguration.getDescription();

    }

    public UserMessage getExportProcessingMessage() {

        if (!isExportingWithHandler()) {

            return null;

        }

        // This can still be null when withProcessingMessage was never called, because no default
        // is substituted here.
        return exportConfiguration.getProcessingMessage();

    }

    public UserMessage getOnExportSuccessMessage() {

        if (!isExportingWithHandler()) {

            return null;

        }

        return exportConfiguration.getOnSuccessMessage();

    }

    public UserMessage getConfirmationMessageBeforeExport() {

        // Precondition: export must be enabled, since this reads the export builder without the
        // checks the other getters make.
        return exportConfiguration.getConfirmationMessageBeforeExport();

    }

    public ExportHandler getExportHandler() {

        // Precondition: isExportingWithHandler must be true, since the builder is cast to the
        // handler type without a check.
        return ((ExportConfigurationBuilderWithHandler) exportConfiguration)
                .getExportHandler();

    }
}
