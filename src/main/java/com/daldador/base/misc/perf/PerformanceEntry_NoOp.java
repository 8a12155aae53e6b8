package com.daldador.base.misc.perf;

/**
 * Class handling a non-activated performance entry.
 * As it does not do any operation, it is implemented as a singleton.
 */
final class PerformanceEntry_NoOp extends PerformanceEntry
{
    /**
     * Shared by all callers; this works because the class has no fields, so setters cannot carry
     * values between users.
     */
    public static final PerformanceEntry SINGLETON = new PerformanceEntry_NoOp();
    
    private PerformanceEntry_NoOp()
    {
    }
    
    @Override
    public boolean isActivated()
    {
        return false;
    }
    
    @Override
    public void endMeasureAndLog()
    {
        // Do nothing
    }
    
    @Override
    public long getStartTime()
    {
        // -1 means no start time was recorded; subtracting it from a clock gives a meaningless
        // duration.
        return -1;
    }
    
    @Override
    public void setInfo1(String info1)
    {
        // Do nothing
    }
    
    @Override
    public void setInfo2(String info2)
    {
        // Do nothing
    }
    
    @Override
    public void setErrorMessage(String errorMessage)
    {
        // Do nothing
    }
}
