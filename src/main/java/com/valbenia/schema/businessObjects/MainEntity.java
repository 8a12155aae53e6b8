/*
 * Entity type returned by BusinessObjectModel.initForRead that adds a delete run within a
 * ProcedureContext and three overloads returning a ValidationReport.
 */
package com.valbenia.schema.businessObjects;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

@EBXPublicAPI
public interface MainEntity extends Entity {

    /**
     * Deletion needs a ProcedureContext and may fail with OperationException or
     * ConstraintViolationException.
     */
    public void doDelete(ProcedureContext aContext) throws OperationException, ConstraintViolationException;

    public ValidationReport getValidationReport();

    public ValidationReport getValidationReport(boolean isIntermediateValidationRequired, boolean isFinalValidationRequired);

    public ValidationReport getValidationReport(ValidationSpec validationSpec);
}
