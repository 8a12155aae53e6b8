/*
 * Import side of the configuration; it adds nothing to the shared label and description.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
class ImportConfigurationBuilder extends CommonConfigurationBuilder {

}
