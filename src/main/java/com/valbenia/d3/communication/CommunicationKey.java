/*
 * Immutable value that identifies one delivery by its branch, version and uuid. equals and
 * hashCode use the same three fields and accept null in any of them, so keys built on either side
 * of an exchange can be compared or used in hash-based collections.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import java.util.Objects;

/**
 * Identifies one delivery exchanged between the master and a slave: the delivery branch, the
 * delivered version and the uuid of the broadcast.
 */
@EBXInternalAPI
public final class CommunicationKey
{
    private final BranchKey branchKey;
    private final VersionKey versionKey;
    private final String uuid;

    public CommunicationKey(BranchKey aBranchKey, VersionKey aVersionKey, String aUuid)
    {
        this.branchKey = aBranchKey;
        this.versionKey = aVersionKey;
        this.uuid = aUuid;
    }

    public BranchKey getBranchKey()
    {
        return this.branchKey;
    }

    public VersionKey getVersionKey()
    {
        return this.versionKey;
    }

    public String getUuid()
    {
        return this.uuid;
    }

    /**
     * Two keys are equal when the branch, the version and the uuid are all equal.
     */
    @Override
    public boolean equals(Object anObj)
    {
        if (anObj == this)
        {
            return true;
        }
        if (!(anObj instanceof CommunicationKey))
        {
            return false;
        }
        final CommunicationKey other = (CommunicationKey) anObj;
        // Objects.equals lets null parts match, so two keys with the same branch and uuid and a
        // null version are equal.
        return Objects.equals(this.branchKey, other.branchKey)
            && Objects.equals(this.versionKey, other.versionKey)
            && Objects.equals(this.uuid, other.uuid);
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal keys always give equal hash codes.
        return Objects.hash(this.branchKey, this.versionKey, this.uuid);
    }
}
