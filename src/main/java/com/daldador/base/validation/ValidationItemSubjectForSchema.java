/*
 * Report-item subject that names a schema only and carries no node or path; the name is kept as
 * given and returned unchanged.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.service.ValidationReportItemSubject;

public class ValidationItemSubjectForSchema implements ValidationReportItemSubject
{

    private final SchemaName schemaName;

    public ValidationItemSubjectForSchema(final SchemaName aSchemaName)
    {
        super();
        this.schemaName = aSchemaName;
    }
    
    public SchemaName getSchemaName()
    {
        return schemaName;
    }
    
}
