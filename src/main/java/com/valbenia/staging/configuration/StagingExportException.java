/*
 * Failure raised by ExportHandler.handleExport. It pairs a user-facing message with the underlying
 * cause and passes both to StagingLocalizedException.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingLocalizedException;

@EBXInternalAPI
public final class StagingExportException extends StagingLocalizedException {

    public StagingExportException(UserMessage userMessage, Throwable throwable) {
        super(userMessage, throwable);
    }

}
