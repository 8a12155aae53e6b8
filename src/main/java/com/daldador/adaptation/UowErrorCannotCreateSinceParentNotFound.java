/*
 * Reports that a created content names a parent id that does not exist; the id is kept for
 * printers. With no cause and a stack trace marked not useful, getErrorToLog returns null.
 */
package com.daldador.adaptation;

/**
 * Error when a created content declares a parent which does not exist.
 */
public final class UowErrorCannotCreateSinceParentNotFound extends UowError
{

    private final String parentId;

    UowErrorCannotCreateSinceParentNotFound(String parentId, UowCfCreate aSpec)
    {
        // The message embeds the parent id as given.
        super("Could not create since parent ["+parentId+"] does not exist.");
        this.parentId = parentId;
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        aPrinter.addErrorCannotCreateSinceNoPersistentParentName(this);
    }

    String getParentId()
    {
        return parentId;
    }

    @Override
    public boolean isStackTraceUseful()
    {
        return false;
    }
}
