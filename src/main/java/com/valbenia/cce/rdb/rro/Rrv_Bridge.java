/*
 * Links the mapping id "RRO_MAPPING" to the RRO externalization spec. That exact id yields a new
 * RrvExternalizationSpec on each call, while any other id, null included, yields null;
 * isRroMapping recognizes a spec by its type.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.rm.RmExternalizationSpec;

public final class Rrv_Bridge
{
    private static boolean isRroMappingId(String mappingId)
    {
        return "RRO_MAPPING".equals(mappingId);
    }
    
    public static boolean isRroMapping(RmExternalizationSpec anExternalizationSpec)
    {
        return anExternalizationSpec instanceof RrvExternalizationSpec;
    }
    
    public static RmExternalizationSpec getExternalizationSpecOrNull(String mappingId)
    {
        if (isRroMappingId(mappingId))
        {
            return new RrvExternalizationSpec();
        }
        return null;
    }
    
}
