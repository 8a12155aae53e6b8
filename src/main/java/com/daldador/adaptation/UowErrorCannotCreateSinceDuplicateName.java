/*
 * Reports that a content cannot be created because its name is already used, with a message built
 * from the create action's description of that content. The action is kept so printers can get the
 * same description. isStackTraceUseful is false and no cause is set, so getErrorToLog returns
 * null.
 */
package com.daldador.adaptation;

/**
 * Error with creation of content since this name is already used.
 */
public final class UowErrorCannotCreateSinceDuplicateName extends UowError
{
    private final UowCfCreateInstance action;

    UowErrorCannotCreateSinceDuplicateName(UowCfCreateInstance aSpec)
    {
        super("Cannot create a new adaptation with name ["+aSpec.displayInfoOnAdaptationToCreate()+ "] since an adaptation with this name already exists.");
        action = aSpec;
    }

    /**
     * Asks the stored action again instead of reusing the message text.
     */
    String displayInfoOnAdaptationToCreate()
    {
        return action.displayInfoOnAdaptationToCreate();
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        aPrinter.addErrorCannotCreateSinceDuplicateName(this);
    }

    @Override
    public boolean isStackTraceUseful()
    {
        return false;
    }
}
