package com.daldador.base.misc.perf;

/**
 * Class handling a performance entry which records its start time but is not logged
 */
final class PerformanceEntry_NoLog extends PerformanceEntry
{
    /**
     * Unlike the no-op singleton, each instance keeps a real start time, so elapsed time can still
     * be computed without logging.
     */
    private final long _startTime;
    
    protected PerformanceEntry_NoLog()
    {
        _startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isActivated()
    {
        return false;
    }
    
    @Override
    public void endMeasureAndLog()
    {
        // No log, just ignore
    }
    
    @Override
    public long getStartTime()
    {
        return _startTime;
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
