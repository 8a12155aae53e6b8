package com.valbenia.cce.rdb.rro;

/**
 * Shutdown command carrying the message that explains it.
 */
public final class RroShutdownCommand {

    private final String message;

    /**
     * The class is final, so only this package can create commands. The message is stored as
     * given.
     */
    protected RroShutdownCommand(String aMessage)
    {
        super();
        this.message=aMessage;
    }

    public String getMessage()
    {
        return this.message;
    }
}
