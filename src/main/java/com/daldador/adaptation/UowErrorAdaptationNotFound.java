package com.daldador.adaptation;

/**
 * Error when target content of unit of work is not found.
 */
public final class UowErrorAdaptationNotFound extends UowError
{

    private final AdaptationName name;

    /**
     * Carries no message; the missing name reaches the printer through getSpecifiedAdaptationName.
     */
    UowErrorAdaptationNotFound(AdaptationName aName)
    {
        name= aName;
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        aPrinter.addErrorTargetNotFound(this);
    }

    AdaptationName getSpecifiedAdaptationName()
    {
        return name;
    }

    @Override
    public boolean isStackTraceUseful()
    {
        return false;
    }
}
