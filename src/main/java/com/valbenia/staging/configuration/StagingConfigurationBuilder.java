/*
 * Collects one import builder and one export builder and turns them into a StagingConfiguration.
 * The new-methods only create fresh sub-builders, which take effect once passed to setImport or
 * setExport. A later call to either setter replaces the earlier builder. A side left unset stays
 * null, and StagingConfiguration reads that as disabled.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class StagingConfigurationBuilder {

    private ImportConfigurationBuilder importConfiguration;

    private ExportConfigurationBuilder exportConfiguration;

    public StagingConfigurationBuilder setImport(final ImportConfigurationBuilder importConfigurationBuilder) {

        this.importConfiguration = importConfigurationBuilder;

        return this;

    }

    public StagingConfigurationBuilder setExport(final ExportConfigurationBuilder exportConfigurationBuilder) {

        this.exportConfiguration = exportConfigurationBuilder;

        return this;

    }

    public ExportConfigurationBuilderWithHandler newExportWithHandler(final ExportHandler exportHandler) {

        return new ExportConfigurationBuilderWithHandler(exportHandler);

    }

    public ExportConfigurationBuilderWithDownload newExportWithDownload() {

        return new ExportConfigurationBuilderWithDownload();

    }

    public ImportConfigurationBuilderWithDownload newImportWithUpload() {

        return new ImportConfigurationBuilderWithDownload();

    }

    CommonConfigurationBuilder getStagingImportInteraction() {

        return importConfiguration;

    }

    CommonConfigurationBuilder getStagingExportInteraction() {

        return exportConfiguration;

    }

    /**
     * The configuration keeps references to these same builders, so changes made to a sub-builder
     * after build are visible through it.
     */
    public StagingConfiguration build() {

        return new StagingConfiguration(importConfiguration, exportConfiguration);

    }

}
