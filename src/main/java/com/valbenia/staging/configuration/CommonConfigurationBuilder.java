/*
 * Holds the label and description shared by the import and export builders. Subclasses set them
 * through protected setters, and both stay null until set. StagingConfiguration reads them back
 * and substitutes default messages when they are null.
 */
package com.valbenia.staging.configuration;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
abstract class CommonConfigurationBuilder {

    private UserMessage label;

    private UserMessage description;

    protected void setLabel(UserMessage label) {
        this.label = label;
    }

    protected void setDescription(UserMessage description) {
        this.description = description;
    }

    UserMessage getLabel() {
        return label;
    }

    UserMessage getDescription() {
        return description;
    }

}
