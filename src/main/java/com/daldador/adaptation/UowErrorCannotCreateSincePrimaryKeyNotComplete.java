/*
 * Reports that an occurrence to create has undefined primary key elements, with the message
 * including the action's description of the key. The action is exposed through getAction. With no
 * cause and a stack trace marked not useful, getErrorToLog returns null.
 */
package com.daldador.adaptation;

/**
 * Error when a content to create does not define a complete primary key.
 */
public final class UowErrorCannotCreateSincePrimaryKeyNotComplete extends UowError
{

    private final UowCfCreateOccurrence action;

    UowErrorCannotCreateSincePrimaryKeyNotComplete(UowCfCreateOccurrence aSpec)
    {
        super("Cannot create a new occurrence because primary key has undefined elements: " + aSpec.getPrimaryKeyDescription() + ".");
        action = aSpec;
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        // Dispatches to the printer method for this error type.
        aPrinter.addErrorCannotCreateSincePrimaryKeyNull(this);
    }

    public UowCfCreateOccurrence getAction()
    {
        return action;
    }

    @Override
    public boolean isStackTraceUseful()
    {
        return false;
    }
}
