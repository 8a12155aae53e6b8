/*
 * Flags included data models that are declared more than once in the same data model. checkTable
 * gets the list of included models once, from the model that owns the table. For each record of
 * the table it then looks for another entry, with a different UUID, that isSameIncludedSchema
 * reports as the same schema. Every record in a duplicate group gets the error, not only the later
 * ones.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Check if included node is not duplicated.
 * 
 */
@EBXReflection
public final class SchemaIncludedDuplicatedDeclaration implements ConstraintOnTable
{
    @Override
    public void checkTable(ValueContextForValidationOnTable aContext)
    {
        // Get included node of current data model
        DmpModel model = DmpFactory.newModelForRead(aContext.getTable().getContainerAdaptation());
        // The list is read once before the loop and reused for every record.
        List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();

        // Loop on each record of the table
        Request request = aContext.getTable().createRequest();
        RequestResult result = request.execute();
        try
        {
            Adaptation record;
            while ((record = result.nextAdaptation()) != null)
            {
                // Get included node of this record
                DmpSchemaIncluded includedSchema = DmpFactory.newSchemaIncludedForRead(record);

                // Check if already inserted
                if (checkDuplicatedSchemaDeclaration(includedSchema, includedDataModels))
                {
                    aContext.addMessage(includedSchema.getRecord(), DMAErrorMessages.get_Dma_Schema_Included_Duplicated());
                }
            }

        }
        finally
        {
            // Closing in finally releases the result even if a check throws.
            result.close();
        }

    }

    /**
     * 
     * Test if included schema is already declared
     * 
     */
    private boolean checkDuplicatedSchemaDeclaration(DmpSchemaIncluded includedSchema, List<DmpSchemaIncluded> includedDataModels)
    {

        Iterator<DmpSchemaIncluded> it = includedDataModels.iterator();
        while (it.hasNext())
        {
            DmpSchemaIncluded aSchema = it.next();
            // Example: entries A and B include the same schema, with UUIDs 1 and 2. For A, A
            // itself is skipped by its UUID and B matches, so A is flagged. For B, A matches, so B
            // is flagged too.
            if ((!aSchema.getUUID().equals(includedSchema.getUUID()))	//
            		&& (aSchema.isSameIncludedSchema(includedSchema)))
            {
                // The first match is enough; the rest of the list is not scanned.
                return true;
            }
        }

        return false;
    }

    @Override
    public void setup(ConstraintContextOnTable aContext)
    {
        // Check for all insert, delete and modify requests
        aContext.addDependencyToInsertDeleteAndModify(aContext.getSchemaNode());
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        // No user documentation; an empty string is returned.
        return "";
    }

}
