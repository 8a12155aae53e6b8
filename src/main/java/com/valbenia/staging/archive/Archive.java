package com.valbenia.staging.archive;

import com.valbenia.build.EBXInternalAPI;

/**
 *
 * Define the archive structure.
 *
 */
@EBXInternalAPI
public interface Archive {

    /**
     * Name of the file containing domain definition
     */
    String PACKAGE_FILENAME = "_package.json";

}
