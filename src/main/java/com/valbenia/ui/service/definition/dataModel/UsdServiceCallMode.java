package com.valbenia.ui.service.definition.dataModel;

import com.valbenia.build.EBXInternalAPI;

/**
 * Technical enum := describes in which mode a service is requested.
 */
@EBXInternalAPI
public enum UsdServiceCallMode
{
    /**
     * Each constant is one mode in which a service can be requested.
     */
    DATA_SPACE,
    DATA_SET,
    TABLE_VIEW,
    TABLE_VIEW_ROW,
    TILE_VIEW,
    RECORD,
    TABLE_SELECTION,
    HIERARCHY_NODE,
    ASSOCIATION_TABLE_VIEW;

}
