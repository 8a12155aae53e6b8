package com.valbenia.scheduler;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;

/**
 * Exception thrown when a scheduled task cannot be instantiated or configured.
 */
public final class ScheduledTaskConfigurationException extends Exception
{

    private final UserMessage message;

    /**
     * Constructor.
     *
     * @param message the message of this exception
     */
    public ScheduledTaskConfigurationException(final UserMessage message)
    {
        super();
        this.message = message;
        // ERROR severity is set on the given message object itself. A null message throws
        // NullPointerException here, and a shared message instance is changed.
        this.message.setSeverity(Severity.ERROR);
    }

    /**
     * Retrieves the error message of this exception.
     *
     * @return a message
     */
    public UserMessage getErrorMessage()
    {
        return this.message;
    }

}
