package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

@EBXReflection
public final class RtaLockBean
extends RtaProfileAndTimestampBean
{
    /**
     * Sentinel meaning no lock id has been set. hasLockId compares against this exact string.
     */
    private static final String NO_LOCK_ID = "@@NO_LOCK_ID@@"; //$NON-NLS-1$

    /**
     * the lock occurs for a merge on this branch
     */
    public static final String LOCKED_FOR_MERGE= "$MERGE_BRANCH$"; //$NON-NLS-1$
    /**
     * Marker lock ids for the branch and its parent during a merge. The safe-merge pair below
     * plays the same role.
     */
    public static final String LOCKED_FOR_MERGE_PARENT= "$MERGE_BRANCH_PARENT$"; //$NON-NLS-1$

    public static final String LOCKED_FOR_SAFE_MERGE= "$SAFE_MERGE_BRANCH$"; //$NON-NLS-1$
    public static final String LOCKED_FOR_SAFE_MERGE_PARENT= "$SAFE_MERGE_BRANCH_PARENT$"; //$NON-NLS-1$
    
    /**
     * a lock occurs for an import, providing an archive, the source branch is not a partner here.
     */
    public static final String LOCKED_FOR_IMPORT_ARCHIVE= "$MERGE_ARCHIVE$"; //$NON-NLS-1$

    /**
     * a lock occurs for a generic process
     */
    public static final String LOCKED_FOR_PROCESS= "$PROCESS_RUNNING$"; //$NON-NLS-1$

    /**
     * The branch must be locked cause it has been merged ("closed")
     */
    public static final String LOCKED_MERGED= "$MERGED$"; //$NON-NLS-1$

    private LabelDescription description= new LabelDescription();


    /**
     * the lock identifier. For instance  a merge request id
     */
    private String lockId= NO_LOCK_ID;

    public LabelDescription getDescription()
    {
        return this.description;
    }


    public void setDescription(LabelDescription description)
    {
        this.description= description;
    }

    /**
     * Replaces the current description instead of adding to it.
     */
    protected void addDescription(UserMessage label, UserMessage description)
    {
        this.description= new LabelDescription();
        this.description.setLocalizedDocumentationsForEBXLocales(label, description);
    }

    public String getLockId()
    {
        return this.lockId;
    }


    public void setLockId(String aLockId)
    {
        this.lockId= aLockId;
    }
    /**
     * Only the sentinel counts as having no lock id, so a null set through setLockId still returns
     * true.
     */
    public boolean hasLockId()
    {
        return !NO_LOCK_ID.equals(lockId);
    }


    /**
     * Returns false when the current id is null. Otherwise it is true only when the id equals the
     * one extracted from aLockSpec.
     */
    protected boolean isLockBy(LockSpec aLockSpec)
    {
        final String currentLock= getLockId();
        final String aLockId= LockSpecBridge.getLockId(aLockSpec);
        if (currentLock == null) {
            return false;
        }
        if (currentLock.equals(aLockId)) {
            return true;
        }
        return false;
    }


    @Override
    public String toString()
    {
        return new OToString(this).appendItem(this.lockId).finish();
    }
}
