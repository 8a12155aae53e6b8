/*
 * Strategy that turns a supplied StagingConfigurationBuilder into a finished StagingConfiguration.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface StagingConfigurationFactory {

    StagingConfiguration create(final StagingConfigurationBuilder builder);

}
