/*
 * Active measurement that takes its start time at construction and holds two info strings and an
 * error message set by the caller. endMeasureAndLog passes the end time and this entry to
 * PerformanceLogger, which can read the fields through the protected getters in this package.
 */
package com.daldador.base.misc.perf;

/**
 * Class handling an activated performance entry
 */
final class PerformanceEntry_Activated extends PerformanceEntry
{
    private final long _startTime;
    private final String _category;
    private String _info1;
    private String _info2;
    private String _errorMessage;
    
    protected PerformanceEntry_Activated(String aLogCategory)
    {
        _startTime = System.currentTimeMillis();
        _category = aLogCategory;
    }
    
    @Override
    public boolean isActivated()
    {
        return true;
    }
    
    @Override
    public void endMeasureAndLog()
    {
        // The end time is read at call time, so the logged span runs from construction to this
        // call; calling it again logs again.
        long endTime = System.currentTimeMillis();
        PerformanceLogger.log(endTime, this);
    }
    
    @Override
    public void setInfo1(String info1)
    {
        _info1 = info1;
    }
    
    @Override
    public void setInfo2(String info2)
    {
        _info2 = info2;
    }
    
    @Override
    public void setErrorMessage(String errorMessage)
    {
        _errorMessage = errorMessage;
    }

    @Override
    public long getStartTime()
    {
        return _startTime;
    }

    protected String getCategory()
    {
        return _category;
    }

    protected String getInfo1()
    {
        return _info1;
    }

    protected String getInfo2()
    {
        return _info2;
    }

    protected String getErrorMessage()
    {
        return _errorMessage;
    }
}
