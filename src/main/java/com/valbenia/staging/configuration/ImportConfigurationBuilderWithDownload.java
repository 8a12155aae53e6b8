/*
 * Fluent builder returned by newImportWithUpload. Its two with-methods set the inherited label and
 * description and return this builder for chaining.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ImportConfigurationBuilderWithDownload extends ImportConfigurationBuilder {

    public ImportConfigurationBuilderWithDownload withDescription(final UserMessage description) {

        super.setDescription(description);

        return this;

    }

    public ImportConfigurationBuilderWithDownload withLabel(final UserMessage label) {

        super.setLabel(label);

        return this;

    }

}
