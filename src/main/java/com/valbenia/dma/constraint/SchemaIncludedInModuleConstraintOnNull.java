/*
 * Reports the standard mandatory-field error when this node is empty, unless the included schema's
 * publication mode is embedded. Only checkNull has behaviour; the other methods do nothing.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Constraint for the node "Module ID" in table "Data model included in Module".
 * This is mandatory only in the case of a standard data model publication "SchemaInModule"
 * or "SchemaAndExtractionInModule".
 */
@EBXReflection
public final class SchemaIncludedInModuleConstraintOnNull implements ConstraintOnNull,Constraint<Object>
	{

	@Override
	public void checkNull(ValueContextForValidation aContext) throws InvalidSchemaException 
		{
		UserMessageRef errorMsg = UiMessages.get_Field_Mandatory_Error_Message();
		// The message is built and set to ERROR before the mode is known, but it is only added
		// when the mode is not embedded.
		errorMsg.setSeverity(Severity.ERROR);
		
		// The included-schema record is read from the validation context to find its publication
		// mode.
		DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(aContext);
		DataModelPublicationMode dataModelCategory = schema.getDataModelCategory();
		// In embedded mode the field may stay empty; in any other mode an empty value is an error.
		if(dataModelCategory.isEmbedded())
			{
			// Skip
			return;
			}
		aContext.addMessage(errorMsg);
		}

	@Override
	public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException 
		{
		// NA
		}

	@Override
	public void setup(ConstraintContext aContext) 
		{
		// NA
		}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException 
		{
		// Null means no user documentation is supplied.
		return null;
		}

	}
