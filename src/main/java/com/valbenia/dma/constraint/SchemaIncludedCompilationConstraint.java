/*
 * Checks, across the whole included-data-model table, that each included model can be loaded and
 * compiled. checkTable walks every record, wraps it as an included schema and passes it to
 * checkSchemaCompilationState. That method loads the schema name from the record's schema
 * properties and resolves it with full virtual compilation against the repository of the dataset
 * holding the table. A load exception or any compiler error attaches the same error message to
 * that record. Records without properties, or whose name loads as null, get no message.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SchemaBean;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Checks that each included data model can be loaded and compiled without errors.
 */
@EBXReflection
public final class SchemaIncludedCompilationConstraint implements ConstraintOnTable
{

    @Override
    public void checkTable(ValueContextForValidationOnTable aContext)
    {
        // Get table
        AdaptationTable currentTable = aContext.getTable();
        // The finally block closes the result even if a check throws.
        RequestResult request = currentTable.createRequest().execute();
        try
        {
            Adaptation record;
            while ((record = request.nextAdaptation()) != null)
            {
                DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(record);
                checkSchemaCompilationState(schema, aContext);
            }
        }
        finally
        {
            request.close();
        }
    }

    /**
     * Adds an error on the record if the included data model cannot be loaded or has compilation errors.
     */
    public void checkSchemaCompilationState(DmpSchemaIncluded schema,  ValueContextForValidationOnTable aContext)
    {
        SchemaBean schemaProperties = schema.getSchemaProperties();
        // Without schema properties there is nothing to load, and no message is added.
        if (schemaProperties == null) return;
                     
        // try to load
        SchemaName schemaName = null;
        try
        {
            schemaName = schemaProperties.loadSchemaName();	
        }
        catch (Exception ex)
        {
            aContext.addMessage(schema.getRecord(), DMAErrorMessages.get_Dma_Schema_Included_Load_Compilation_Error());
            VM.log.kernelError("Cannot load included data model.", ex); //$NON-NLS-1$
            // Returning here avoids compiling a schema that could not be loaded; only this failure
            // is logged.
            return;
        }
        if (schemaName == null)
        {
            // A null name adds no message and skips compilation.
            return;
        }
        
        // Compile to check error
        Repository repository = aContext.getTable().getContainerAdaptation().getHome().getRepository();
        Schema schemaCompiled = schemaName.resolveByEnsuringFullVirtualCompilation(repository);
        SchemaCompiler schemaCompiler = schemaCompiled.getSchemaCompiler();
        if (!schemaCompiler.hasErrors())
        {
            return;
        }
        
        // Compilation errors get the same message as a load failure, with no log entry.
        aContext.addMessage(schema.getRecord(), DMAErrorMessages.get_Dma_Schema_Included_Load_Compilation_Error());	
    }

    /**
     * No dependencies are declared.
     */
    @Override
    public void setup(ConstraintContextOnTable aContext)
    {
        // ignore
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        // ignore
        return null;
    }
    
  

}
