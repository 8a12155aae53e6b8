/*
 * Lists the four states an export can be in.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum StgExportStatus {
    REQUESTED,
    EXPORTED,
    ABORTED,
    EXPIRED
}
