/*
 * Deletes the directory user whose primary key is parsed from the given id, running inside a
 * procedure context with all privileges.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

final class DdeUserProcedureToDelete implements Procedure {

    private final String           userId;

    private final DirectoryDefault directory;

    /**
     * When true, a missing user raises an error; when false, the procedure returns without
     * changes. The two-argument constructor sets true.
     */
    private final boolean          doReportErrorIfNotExist;

    DdeUserProcedureToDelete(String aUserId, DirectoryDefault aDirectory) {
        this(aUserId, aDirectory, true);
    }

    DdeUserProcedureToDelete(String aUserId, DirectoryDefault aDirectory, boolean doReportErrorIfNotExist) {
        this.userId = aUserId;
        this.directory = aDirectory;
        this.doReportErrorIfNotExist = doReportErrorIfNotExist;
    }

    @SuppressWarnings("nls")
    @Override
    public void execute(ProcedureContext aContext) throws OperationException, ConstraintViolationException {
        aContext.setAllPrivileges(true);
        AdaptationTable userTable = this.directory.getUserAdaptationTable();

        PrimaryKey pkey = PrimaryKey.parseString(this.userId);
        Adaptation userAdaptation = userTable.lookupAdaptationByPrimaryKey(pkey);

        // For an id with no record, the flag decides between an OperationException naming the id
        // and a silent return.
        if (null == userAdaptation) {
            if (this.doReportErrorIfNotExist)
                throw OperationException.createError("User '" + this.userId + " ' does not exist in directory.");
            else
                return;
        }

        // Reached only when a record was found.
        aContext.doDelete(userAdaptation.getAdaptationName(), false);
    }
}
