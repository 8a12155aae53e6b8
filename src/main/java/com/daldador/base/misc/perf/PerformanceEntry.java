/*
 * Common contract for a performance measurement: callers check isActivated, attach info and error
 * text, then call endMeasureAndLog, and each subclass decides whether timing and logging happen.
 */
package com.daldador.base.misc.perf;

import com.valbenia.build.EBXAddonAPI_TEMP;

/**
 * Abstract class for {@link PerformanceEntry_NoOp} and {@link PerformanceEntry_Activated} implementations
 */
@EBXAddonAPI_TEMP
public abstract class PerformanceEntry
{
    protected PerformanceEntry()
    {
    }
    
    public abstract boolean isActivated();
    
    public abstract long getStartTime();

    public abstract void endMeasureAndLog();
    
    public abstract void setInfo1(String info1);
    
    public abstract void setInfo2(String info2);
    
    public abstract void setErrorMessage(String errorMessage);
}
