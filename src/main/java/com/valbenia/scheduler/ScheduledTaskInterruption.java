package com.valbenia.scheduler;

import com.valbenia.build.EBXPublicAPI;

/**
 * Exception thrown when the task execution is interrupted, either on request or because a
 * pause, resume or interrupt handler failed.
 *
 * @see ScheduledExecutionContext#handleExecutionState()
 */
@EBXPublicAPI
public final class ScheduledTaskInterruption extends java.lang.Exception
{

    /**
     * For API internal usage.
     *
     * @internal
     */
    protected ScheduledTaskInterruption()
    {
    }

    /**
     * Constructor.
     *
     * @param message the detail message
     *
     * @internal
     */
    protected ScheduledTaskInterruption(final java.lang.String message)
    {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param cause the inner exception (can be <code>null</code>)
     *
     * @internal
     */
    protected ScheduledTaskInterruption(final java.lang.Throwable cause)
    {
        // The cause-taking form marks a failed pause, resume or interrupt hook. executeJob treats
        // a null cause as a normal interruption, so passing null here counts as one.
        super(cause);
    }

    /**
     * Constructor.
     *
     * @param message the detail message
     * @param cause the inner exception (can be <code>null</code>)
     *
     * @internal
     */
    protected ScheduledTaskInterruption(final java.lang.String message,
        final java.lang.Throwable cause)
    {
        super(message, cause);
    }

}
