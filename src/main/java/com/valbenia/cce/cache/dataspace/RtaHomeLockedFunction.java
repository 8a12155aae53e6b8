/*
 * Reads a homes record's status and reports a lock only when the status, its lock and a lock id
 * are all present; any missing level yields FALSE. setup needs no state.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * 
 * Value function that computes whether some dataspaces are locked,
 * from the lock held in their status.
 */
@EBXReflection
public final class RtaHomeLockedFunction
implements ValueFunction
{

    public void setup(ValueFunctionContext aContext)
    {
        // Do nothing
    }

    

    public Object getValue(Adaptation anAdaptation)
    {
        // The value at the status path is cast to RtaStatusBean, so any other type there raises
        // ClassCastException.
        RtaStatusBean statusBean = (RtaStatusBean)anAdaptation.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
        if(statusBean == null)
        {
            return Boolean.FALSE;
        }
        RtaLockBean lockBean = statusBean.getLock();
        if(lockBean == null)
        {
            return Boolean.FALSE;
        }
        if(lockBean.hasLockId())
        {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
