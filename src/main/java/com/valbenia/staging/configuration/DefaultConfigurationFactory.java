/*
 * Builds the default staging configuration, which exports through a browser download and imports
 * through a browser upload, each with localized label and description messages.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;

@EBXInternalAPI
public final class DefaultConfigurationFactory implements StagingConfigurationFactory {

    /**
     * default builder method :
     * <ul>
     *  <li>export engine enabled</li>
     *  <li>import engine enabled</li>
     * </ul>
     */
    @Override
    public StagingConfiguration create(final StagingConfigurationBuilder builder) {

        // The download export reuses the download title message as both its description and its
        // confirmation text. No handler is set, so StagingConfiguration treats export as a
        // download and returns null for the processing and success messages.
        return builder
            .setExport(
                    builder
                        .newExportWithDownload()
                            .withLabel(StagingMessages.get_Staging_Label_Service_Download_Download())
                            .withDescription(StagingMessages.get_Staging_Label_Service_Download_Title())
                            .withConfirmationMessageBeforeExport(StagingMessages.get_Staging_Label_Service_Download_Title()))
            .setImport(
                    builder.newImportWithUpload()
                        .withLabel(StagingMessages.get_Staging_Label_Service_Upload_Name())
                        .withDescription(StagingMessages.get_Staging_Label_Service_Upload_Title())
                    )
            .build();

    }

}
