package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.ConstraintViolationException;

import java.util.Date;
import java.util.Locale;

/**
 * A procedure result contains information about a procedure executed through a service.
 * 
 * @see Procedure 
 * @see ProgrammaticService#execute(Procedure)
 */
@EBXPublicAPI
public interface ProcedureResult {

    /**
    * Checks if the last procedure execution has failed or not.
    * 
    * @return <code>true</code> if last procedure execution has failed.
    */
    public abstract boolean hasFailed();

    /**
    * Obtains, if encountered, the operation exception corresponding to the procedure failure during its last execution. <br>
    * @return The operation exception or <code>null</code> if no exceptions were encountered during procedure execution.
    */
    public abstract OperationException getException();

    /**
    * Obtains, if encountered, the constraint violation exception corresponding to the procedure failure during its last execution. <br>
    * @return The constraint violation exception or <code>null</code> if no exceptions were encountered during procedure execution.
    */
    public abstract ConstraintViolationException getConstraintViolationException();

    /**
    * Obtains the full and localized message with stack trace corresponding to the exception encountered during procedure execution.
    * This message is localized according to the specified locale.
    * @param aLocale Locale specifying the language to use.
    * @return The message corresponding to the procedure exception or an empty <code>String</code> if no exceptions were encountered.
    */
    public abstract String getExceptionFullMessage(final Locale aLocale);

    /**
     * Obtains the timestamp of the procedure execution. This is the timestamp used by EBX to identify the execution of the procedure.
     * @return Timestamp of the procedure execution.
     */
    public abstract Date getExecutionTimestamp();

    /**
     * Obtains the UUID of the procedure execution.
     * @return UUID of the procedure execution.
     */
    public abstract String getExecutionUUIDString();

}
