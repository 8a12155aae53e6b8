/*
 * Abstract logging target of the scheduler: subclasses implement each level, plus the isDebug,
 * isInfo and isWarn checks that callers consult before composing a message.
 */
package com.valbenia.scheduler.quartz;

/**
 * Logging of the scheduler. A subclass routes each level to the application's logging and tells
 * which levels are enabled, so callers can skip building a message that would not be written.
 */
public abstract class SchedulerLogger
{

    public abstract boolean isDebug();

    public abstract boolean isInfo();

    public abstract boolean isWarn();

    public abstract void debug(final String message);

    public abstract void info(final String message);

    public abstract void warn(final String message);

    /**
     * Error has no enabled check in this class, and one overload also takes the throwable.
     */
    public abstract void error(final String message);

    public abstract void error(final String message, final Throwable t);

}
