/*
 * Validates included-schema records by reporting each included type name that the owning data
 * model already defines, or that also appears among the included types of another included schema
 * of the same model. Both entry points run the same checks: checkTable builds the model once from
 * the table's container dataset and scans the table's records through a request, attaching each
 * message to the offending record. checkRecord instead derives the model from the single record
 * being validated. Each check exists twice as an overload that differs only in context type, so
 * the table variant can pass the record explicitly.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Constraint on the table "Included schemas" to check that the included types of a schema
 * are not already defined in other (included) schemas.
 */
@EBXReflection
public final class SchemaIncludedDuplicatedTypeConstraint implements ConstraintOnTableWithRecordLevelCheck
	{

	@Override
	public void checkTable(ValueContextForValidationOnTable aContext)
		{
		// The model comes from the dataset holding the table, so every record scanned below is
		// compared against the same model and the same included-schema list.
		DmpModel model = DmpFactory.newModelForRead(aContext.getTable().getContainerAdaptation());
		
		// Read once outside the loop; the list also holds the record being checked, which
		// isSameIncludedSchema filters out later.
		List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();
		
		Request request = aContext.getTable().createRequest();
		// No criteria are added to the request, so the loop visits the records the request
		// returns, one by one.
		RequestResult result = request.execute();
		try
			{
			Adaptation record;
			while((record = result.nextAdaptation())!=null)
				{
				DmpSchemaIncluded includedSchema = DmpFactory.newSchemaIncludedForRead(record);
				checkTypesDefinedInCurrentModel(includedSchema, model, aContext);
				checkTypesDefinedInIncludedSchema(includedSchema, includedDataModels, aContext);
				}
			}
		finally
			{
			// Closing in finally releases the result even when a check throws partway through the
			// scan.
			result.close();
			}
		}

	
	/**
	 * A non-null lookup means the model itself already defines that type name, so one
	 * AlreadyExists message is added per such name. Example: included types [A, B] and the model
	 * defines B gives one message, for B.
	 */
	private void checkTypesDefinedInCurrentModel(DmpSchemaIncluded includedSchema, DmpModel model, ValueContextForValidationOnTable aContext) 
		{
		List<String> includedTypes = includedSchema.getIncludedTypesNames();
		if(includedTypes.isEmpty())
			{
			return;
			}
		for(String typeName : includedTypes)
			{
			DmpType lookupTypeFromName = model.lookupTypeFromName(typeName);
			if(lookupTypeFromName==null)
				{
				continue;
				}
			aContext.addMessage(includedSchema.getRecord(), 
					DMAErrorMessages.get_Dma_Schema_Included_Type_AlreadyExists(typeName));
			}
		}
	
	
	/**
	 * Stops at the first other schema that shares any type, so messages come only from that
	 * schema. Example: the current schema shares X with S2 and Y with S3, and S2 comes first; only
	 * X is reported.
	 */
	private void checkTypesDefinedInIncludedSchema(DmpSchemaIncluded includedSchema, List<DmpSchemaIncluded> includedDataModels, ValueContextForValidationOnTable aContext) 
		{
		for(DmpSchemaIncluded aSchema : includedDataModels)
			{
			// Without this skip, the schema would match itself and every one of its types would be
			// reported as a duplicate.
			if(aSchema.isSameIncludedSchema(includedSchema))
				{
				continue;
				}
			if(!checkDuplicatedTypes(includedSchema, aSchema, aContext))
				{
				break;
				}
			}
		}
	
	
	/**
	 * Checks every current name before returning, so all shared names get a message. Example:
	 * current [A, B, C] and other [B, C] gives two messages and returns false.
	 */
	private boolean checkDuplicatedTypes(DmpSchemaIncluded includedSchema, DmpSchemaIncluded otherSchema, ValueContextForValidationOnTable aContext) 
		{
		List<String> currentTypesNames = includedSchema.getIncludedTypesNames();
		if(currentTypesNames.isEmpty())
			{
			// An empty list returns true so the caller goes on to the next schema.
			return true;
			}
		List<String> otherTypesNames = otherSchema.getIncludedTypesNames();
		boolean typesUnique = true;
		for(String typeName : currentTypesNames)
			{
			if(otherTypesNames.contains(typeName))
				{
				typesUnique = false;
				aContext.addMessage(includedSchema.getRecord(), 
						DMAErrorMessages.get_Dma_Schema_Included_Type_AlreadyIncluded(typeName));
				}
			}
		return typesUnique;
		}
	
	
	@Override
	public void setup(ConstraintContextOnTable aContext) 
		{
		// NA
		}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException 
		{
		// Returns an empty string rather than null, so no documentation text is shown.
		return "";
		}
		
	
	@Override
	public void checkRecord(ValueContextForValidationOnRecord aContext) 
		{
		DmpSchemaIncluded includedSchema = DmpFactory.newSchemaIncludedForRead(aContext.getRecord());
		DmpModel model = includedSchema.getDataModel();
		
		List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();
		
		checkTypesDefinedInCurrentModel(includedSchema, model, aContext);
		// This argument order selects the record-context overload, whose messages go to the
		// validated record without naming it.
		checkTypesDefinedInIncludedSchema(aContext, includedSchema, includedDataModels);
		}

	
	/**
	 * Same lookup as the table variant, but messages are added to the record context itself.
	 */
	private void checkTypesDefinedInCurrentModel(DmpSchemaIncluded includedSchema, DmpModel model, ValueContextForValidationOnRecord aContext) 
		{
		List<String> includedTypes = includedSchema.getIncludedTypesNames();
		if(includedTypes.isEmpty())
			{
			return;
			}
		for(String typeName : includedTypes)
			{
			DmpType lookupTypeFromName = model.lookupTypeFromName(typeName);
			if(lookupTypeFromName==null)
				{
				continue;
				}
			aContext.addMessage(DMAErrorMessages.get_Dma_Schema_Included_Type_AlreadyExists(typeName));
			}
		}
	
	
	private void checkTypesDefinedInIncludedSchema(ValueContextForValidationOnRecord aContext, DmpSchemaIncluded currentSchema, List<DmpSchemaIncluded> includedDataModels) 
		{
		for(DmpSchemaIncluded aSchema : includedDataModels)
			{
			if(aSchema.isSameIncludedSchema(currentSchema))
				{
				continue;
				}
			if(!checkDuplicatedTypes(currentSchema, aSchema, aContext))
				{
				break;
				}
			}
		}
	
	
	/**
	 * Same rule as the table variant: returns false once any name is shared, after reporting every
	 * shared name.
	 */
	private boolean checkDuplicatedTypes(DmpSchemaIncluded currentSchema, DmpSchemaIncluded otherSchema, ValueContextForValidationOnRecord aContext) 
		{
		List<String> currentTypesNames = currentSchema.getIncludedTypesNames();
		if(currentTypesNames.isEmpty())
			{
			return true;
			}
		List<String> otherTypesNames = otherSchema.getIncludedTypesNames();
		boolean typesUnique = true;
		for(String typeName : currentTypesNames)
			{
			if(otherTypesNames.contains(typeName))
				{
				typesUnique = false;
				aContext.addMessage(DMAErrorMessages.get_Dma_Schema_Included_Type_AlreadyIncluded(typeName));
				}
			}
		return typesUnique;
		}
	
	}
