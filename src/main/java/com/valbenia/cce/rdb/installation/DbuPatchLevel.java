/*
 * Result of reading one REL row: a null timestamp means the patch row exists but its end time was
 * never set.
 */
package com.valbenia.cce.rdb.installation;

import java.sql.Timestamp;

final class DbuPatchLevel
    {
    private final Timestamp timestamp;
        
    DbuPatchLevel(Timestamp aTimeStamp)
        {
        timestamp=aTimeStamp;
        }

    Timestamp getTimestamp()
        {
        return timestamp;
        }
    }
