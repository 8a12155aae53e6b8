/*
 * Callback that performs an export from an ExportContext and reports failure with
 * StagingExportException.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;

@FunctionalInterface
@EBXInternalAPI
public interface ExportHandler {

    void handleExport(ExportContext exportContext) throws StagingExportException;

}
