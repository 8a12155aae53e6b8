/*
 * Constants shared by the table-editing service and the frame sizing: the service key, the number
 * of visible profile rows and the script editor heights.
 */
package com.valbenia.permissions.record;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

@EBXInternalAPI
public interface RecordPermissionsEditTableConstants
{
    ServiceKey SERVICE_KEY = ServiceKey.forName("recordPermissionsEditTable");

    int VISIBLE_PROFILES = 5;
    int SCRIPT_EDITOR_OPTIMAL_HEIGHT = 248;
    /**
     * The minimum height equals the optimal height, so frame sizing always uses 248 for the script
     * editor.
     */
    int SCRIPT_EDITOR_MIN_HEIGHT = SCRIPT_EDITOR_OPTIMAL_HEIGHT;

}
