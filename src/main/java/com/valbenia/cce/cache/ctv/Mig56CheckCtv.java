package com.valbenia.cce.cache.ctv;

import com.daldador.boot.VM;

/**
 * Helper used to verify the result of a migration of table revisions.
 */
public final class Mig56CheckCtv
{
    /**
     * Set by every reported error and never reset, so one instance accumulates results across all
     * checks made with it.
     */
    private boolean hasErrors = false;

    /**
     * Returns {@code true} if any check has found any error.
     */
    public boolean hasErrors()
    {
        return hasErrors;
    }

    /**
     * Check that the provided aTableVector is empty.
     * 
     * @param aTableVector the provided table vector to check.
     * @param aTrvId the TRV row id in the legacy database.
     * @param aLegacyTarId The id of the TAR row in the legacy database
     */
    public void checkEmpty(
            CtvTableVector aTableVector, 
            int aTrvId, 
            int aLegacyTarId)
    {
        if (aTableVector.isEmpty())
        {
            return;
        }
        int size = aTableVector.getSize();
        String msg = "Found TRV row with id=" + aTrvId + " while checking TAR row with id=" + aLegacyTarId + ". ";
        msg += "Expecting an empty table revision but got a table revision of size=" + size + " instead."; 
        addError(msg);
    }

    /**
     * Report a missing table revision.
     * 
     * @param aLegacyTarId the legacy TAR row id.
     * @param aTrvId a subsequent TRV row id if known or -1 if comparison has reached the end of the TRV table.
     */
    public void missingTableRevision(
            int aLegacyTarId,
            int aTrvId)
    {
        String msg = "Legacy TAR id " + aLegacyTarId + "  was not found in TRV while checking table revisions. ";
        // -1 means the comparison has run past the last TRV row, so there is no next id to report.
        if (-1 == aTrvId)
        {
            msg += "No more row in the TRV table.";
        } else {
            msg += "Next row in TRV has id=" + aTrvId + ".";
        }
        addError(msg);
    }

    /**
     * Check for equality of the two table vectors, which are expected to correspond to a unique table revision.
     * 
     * @param aTrvId the id of the table revision being compared.
     * @param aLegacyTableVector the non-null reference from legacy.
     * @param aNewTableVector the new non-null reference.
     */
    public void checkEquals(
            int aTrvId,
            CtvTableVector aLegacyTableVector,
            CtvTableVector aNewTableVector)
    {
        // Makes sure the header line naming the table revision is logged once, before its first
        // detail line; addComparisonError always returns false.
        boolean first = true;
        int legacySize = aLegacyTableVector.getSize();
        int newSize = aNewTableVector.getSize();
        if (legacySize != newSize)
        {
            first = addComparisonError(first, aTrvId, "Expected size " + legacySize + " but got " + newSize);
        }
        // Only the common prefix is compared, since a size difference has already been reported
        // above.
        for (int i = 0; i < Math.min(legacySize, newSize); i++)
        {
            long legRef = aLegacyTableVector.getReference(i);
            long newRef = aNewTableVector.getReference(i);
            if (legRef != newRef)
            {
                String msg = "Error on bloc " + i;
                msg += " expected: " + referenceForLog(legRef);
                msg += " but got: " + referenceForLog(newRef);
                first = addComparisonError(first, aTrvId, msg);
            }
        }
    }

    /**
     * Splits a packed reference into its revision, shared flag and free-slot flag so the logged
     * values are readable.
     */
    private String referenceForLog(long aRef)
    {
        long revision = CtvTableVector.toRevision(aRef);
        boolean shared = CtvTableVector.isShared(aRef);
        boolean freeSlot = CtvTableVector.mayHaveFreeSlot(aRef);
        return "(revision=" + revision + ", shared=" + shared + ", free slot=" + freeSlot + ")";
    }

    private boolean addComparisonError(boolean aFirst, int aTrvId, String aMessage)
    {
        if (aFirst)
        {
            addError("Inconsistency found while comparing table revision with id=" + aTrvId);
        }
        addError("*\t" + aMessage);
        return false;
    }

    private void addError(CharSequence aMessage)
    {
        hasErrors = true;
        VM.log.persistenceError(aMessage.toString());
    }
}
