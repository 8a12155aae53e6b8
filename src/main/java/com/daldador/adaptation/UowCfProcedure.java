/*
 * Wraps a Procedure so it runs as a unit of work, handing it a context built on this unit of work.
 * UowError thrown by the procedure passes through unchanged, while any other throwable, errors
 * included, is wrapped in UowWrapperError. Timestamps taken at read time are forwarded only to
 * procedures that support the long-transaction check.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureSupportingLongTransactionCheck;

/**
 * A unit of work holding a custom procedure. The unit of work here is just a container
 * executing such a procedure.
 */
@EBXInternalAPI
public final class UowCfProcedure extends UnitOfWork
{
    private final Procedure procedure;

    public UowCfProcedure(Procedure aProcedure)
    {
        procedure = aProcedure;
    }

    @Override
    public ActionPermission getActionPermission()
    {
        // Enabled unconditionally at this level, whatever the procedure does.
        return ActionPermission.getEnabled();
    }

    @Override
    protected void toStringDetail(OToString oto)
    {
        oto.appendItem(String.valueOf(procedure));
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder)
    {
        aBuilder.append("procedure ");
        aBuilder.append(String.valueOf(procedure));
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPolicy)
    {
        aPolicy.add_Procedure(this);
    }

    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws UowError
    {
        ProcedureContext aContext = new ProcedureContextImpl(this);

        try
        {
            procedure.execute(aContext);
        }
        catch (UowError e)
        {
        	// Rethrowing here keeps UowError subtypes out of the Throwable branch, so they are not
        	// wrapped a second time.
        	throw e;
        }
        catch (Throwable e)
        {
            // Catching Throwable also wraps Errors, so failures from the procedure reach the
            // caller as a UowError.
            throw new UowWrapperError(e);
        }
    }

    public Procedure getProcedure()
    {
        return procedure;
    }

    @Override
    public void setTimestampsAtReadTime(CfSlotTimestamps timestamps)
    {
        // Other procedures ignore the timestamps, so none are forwarded to them.
        if (procedure instanceof ProcedureSupportingLongTransactionCheck)
        {
            ((ProcedureSupportingLongTransactionCheck) procedure).setTimestampsAtReadTime(timestamps);
        }
    }
}
