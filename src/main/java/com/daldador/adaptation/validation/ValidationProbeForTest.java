/*
 * Holds process-wide static switches that tests set and validation code polls: status tracking per
 * scope, simulated failures, forced batches and an exception counter. Several getters consume what
 * they read, returning the value while a finally block resets it, so one arm is seen by one read
 * only. The fields are plain statics with no synchronization, and their state persists until
 * reset.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.validation.persistence.PvrDatasetImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ValidationProbeForTest
{

    private static boolean STATUS_TRACKING_ACTIVATED = false;
    private static Map<ValidationScope,PvrDatasetImpl.ValidationStatus> STATUS_TRACKING_MAP = new HashMap<>();
    private static boolean SIMULATE_FAILED_VALIDATION = false;
    private static boolean SIMULATE_FAILED_VALIDATION_EXCEPTION = false;
    private static boolean FORCE_NEXT_BATCH = false;
    private static int batchCount = 0;
    private static Date PURGE_CUTOFF_DATE = null;
    private static boolean IGNORE_ONE_EXCEPTION_IN_LOG;
    private static boolean ACTIVATE_COUNT_TOO_MANY_MESSAGES_EXCEPTIONS = false;
    private static int COUNT_TOO_MANY_MESSAGES_EXCEPTIONS = 0;

    protected static void activateStatusTracking(boolean b)
    {
        // Activating installs a fresh map and drops earlier entries. Deactivating sets the map to
        // null, so status lookups and clearing depend on tracking being active.
        STATUS_TRACKING_MAP = b ? new HashMap<ValidationScope, PvrDatasetImpl.ValidationStatus>() : null;
        STATUS_TRACKING_ACTIVATED = b;
    }

    protected static boolean isStatusTrackingActivated()
    {
        return STATUS_TRACKING_ACTIVATED;
    }

    public static void registerStatus(ValidationScope aScope)
    {
        if (!isStatusTrackingActivated())
        {
            return;
        }
        // Each subscope gets its own entry keyed by scope equality, so a later lookup with an
        // equal scope finds it.
        for (ValidationScope subscope : aScope.getSubScopes())
        {
            PvrAbstractPersistenceScope pvrScope = PvrAbstractPersistenceScope.forScope(subscope);
            PvrDataspaceImpl pvrDsp = pvrScope.getPersistenceManagerForReadWriteOrNull();
            // A subscope with no read-write persistence manager is recorded as UNSET rather than
            // skipped.
            if (pvrDsp == null)
            {
                STATUS_TRACKING_MAP.put(subscope, PvrDatasetImpl.ValidationStatus.UNSET);
                continue;
            }
            PvrDatasetImpl.ValidationStatus state = pvrDsp.getValidationStatus();
            STATUS_TRACKING_MAP.put(subscope, state);
        }
    }

    public static PvrDatasetImpl.ValidationStatus getValidationStatus(ValidationScope aScope)
    {
        return STATUS_TRACKING_MAP.get(aScope);
    }

    public static void clearStatusTracking()
    {
        STATUS_TRACKING_MAP.clear();
    }

    public static boolean isSimulatingFailedValidation()
    {
        try
        {
            return SIMULATE_FAILED_VALIDATION;
        }
        finally
        {
            // Clearing after the read means one simulateFailedValidation call affects only the
            // next check.
            SIMULATE_FAILED_VALIDATION = false;
        }
    }

    public static void simulateFailedValidation()
    {
        SIMULATE_FAILED_VALIDATION = true;
    }

    public static boolean isForceNextBatch()
    {
        // Each forced batch is consumed once and counted. For example, two forceNextBatch then
        // isForceNextBatch pairs make getForcedBatchCount return 2, then reset it to 0.
        if (FORCE_NEXT_BATCH)
        {
            FORCE_NEXT_BATCH = false;
            batchCount++;
            return true;
        }
        return false;
    }

    public static void forceNextBatch()
    {
        FORCE_NEXT_BATCH = true;
    }

    public static int getForcedBatchCount()
    {
        try
        {
            return batchCount;
        }
        finally
        {
            batchCount = 0;
        }
    }

    public static boolean isSimulatingFailedValidationBecauseOfException()
    {
        try
        {
            return SIMULATE_FAILED_VALIDATION_EXCEPTION;
        }
        finally
        {
            SIMULATE_FAILED_VALIDATION_EXCEPTION = false;
        }
    }

    public static void simulateFailedValidationBecauseOfException()
    {
        SIMULATE_FAILED_VALIDATION_EXCEPTION = true;
    }

    public static void setPurgeCutoffDate(Date date)
    {
        PURGE_CUTOFF_DATE = date;
    }

    public static Date getPurgeCutoffDate()
    {
        return PURGE_CUTOFF_DATE;
    }

    public static void ignoreOneExceptionInLog()
    {
        // Unlike the other one-shot flags, this one is never cleared by its getter, so it stays on
        // once set.
        IGNORE_ONE_EXCEPTION_IN_LOG = true;
    }

    public static boolean isIgnoringOneExceptionInLog()
    {
        return IGNORE_ONE_EXCEPTION_IN_LOG;
    }

    public static boolean isCountingTooManyMessagesExceptions()
    {
        return ACTIVATE_COUNT_TOO_MANY_MESSAGES_EXCEPTIONS;
    }

    public static int getAndResetTooManyMessagesExceptionCount()
    {
        try
        {
            return COUNT_TOO_MANY_MESSAGES_EXCEPTIONS;
        }
        finally
        {
            COUNT_TOO_MANY_MESSAGES_EXCEPTIONS = 0;
        }
    }

    public static void registerTooManyMessagesException()
    {
        COUNT_TOO_MANY_MESSAGES_EXCEPTIONS++;
    }

    public static void activateCountingTooManyMessagesExceptions()
    {
        // Activation also zeroes the counter, so counts start from this call. This class offers no
        // method to switch counting off.
        ACTIVATE_COUNT_TOO_MANY_MESSAGES_EXCEPTIONS = true;
        COUNT_TOO_MANY_MESSAGES_EXCEPTIONS = 0;
    }
}
