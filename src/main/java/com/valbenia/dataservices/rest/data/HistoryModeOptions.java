package com.valbenia.dataservices.rest.data;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.history.tableview.HvmHistoryMode;

/**
 * History mode of a hierarchy view
 * Hierarchy view mode set from WEB request parameter {@link com.valbenia.dataservices.rest.bean.v1.param.HistoryModeParam}
 *
 */
@EBXAddonAPI
public enum HistoryModeOptions
{
    
    /**
     * Retrieve data from current data space only
     * @see HvmHistoryMode#CURRENT_DATASPACE_ONLY
     */
    CURRENT_DATASPACE_ONLY(HvmHistoryMode.CURRENT_DATASPACE_ONLY),
    
    /**
     * Retrieve data from current data space and ancestors
     * @see HvmHistoryMode#CURRENT_DATASPACE_AND_ANCESTORS
     */
    CURRENT_DATASPACE_AND_ANCESTORS(HvmHistoryMode.CURRENT_DATASPACE_AND_ANCESTORS),
    
    /**
     * Retrieve data from current data space and merged children
     * @see HvmHistoryMode#CURRENT_DATASPACE_AND_MERGED_CHILDREN
     */
    CURRENT_DATASPACE_AND_MERGED_CHILDREN(HvmHistoryMode.CURRENT_DATASPACE_AND_MERGED_CHILDREN),
    
    /**
     * Retrieve data in ALL data spaces: current data space, ancestors and children
     * @see HvmHistoryMode#ALL_DATASPACES
     */
    ALL_DATASPACES(HvmHistoryMode.ALL_DATASPACES);
    
    /**
     * Each constant wraps exactly one HvmHistoryMode, which makes the reverse lookup below
     * unambiguous.
     */
    private final HvmHistoryMode historyMode;
    
    /**
     * private constructor
     * @param v value
     */
    private HistoryModeOptions(HvmHistoryMode v){
        this.historyMode=v;
    }
    
    /**
     * @return {@link HvmHistoryMode} value
     */
    HvmHistoryMode getHvmHistoryMode(){
        return this.historyMode;
    }
    
    /**
     * return {@link HistoryModeOptions} from history mode
     * @param hvmHistoryMode history mode
     * @return  corresponding option or <code>null</code> if not found
     */
    static HistoryModeOptions valueOf(HvmHistoryMode hvmHistoryMode)
    {
        // Linear scan with identity comparison, which is valid for enum values. A null argument,
        // or a mode with no matching constant, returns null, so callers must handle null. This
        // overloads rather than hides Enum.valueOf(String).
        for(HistoryModeOptions historyModeFacade : HistoryModeOptions.values())
        {
            if(historyModeFacade.getHvmHistoryMode() == hvmHistoryMode)
            {
                return historyModeFacade;
            }
        }
        return null;
    }
}
