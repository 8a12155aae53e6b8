package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * Constraint enumeration for the module ID of an included schema. 
 * Retrieving the list of the names of all available modules.
 */
@EBXReflection
public final class SchemaIncludedModuleEnumeration implements ConstraintEnumeration<String>
	{

	/**
	 * Rejects a stored module ID that is no longer among the current module names, for example
	 * after that module has been removed.
	 */
	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException 
		{
		// Checking if the selected module ID is still available in the list
		List<String> schemasInModule = getValues(aContext);
		
		if (schemasInModule.contains(aValue))
			{
			return;
			}
		
		aContext.addMessage(DMAErrorMessages.get_Dma_Schema_Included_NotExisting());
		}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException 
		{
		return aValue;
		}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException 
		{
		// Recomputed on every call, so both the list and the check reflect the modules available
		// at that moment.
		return DMAHelper.getAllModuleNames(false);
		}
	
	@Override
	public void setup(ConstraintContext aContext) 
		{
		// NA
		}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException 
		{
		return null;
		}

	}
