/*
 * Schema extensions for the auto-increment dataset: every dataset gets the same fixed label
 * whatever its key, no extension is defined, and the flags declare the schema dependent on the
 * reserved home, compiled in one shot and left out of incremental validation.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

@EBXReflection
public final class AutoIncrementSchemaExtensions
		extends
			SchemaExtensionsForAdvancedIntegration
{
	@Override
	public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
	{
		return CoreMessages.get_DataSet_Autoincrement_Label();
	}

	@Override
	public void defineExtensions(SchemaExtensionsContext aContext)
	{
		// No op
	}

	@Override
	public boolean isDependentOnReservedHome()
	{
		return true;
	}

	/**
	 * The schema is compiled in one shot.
	 */
	@Override
	public boolean isSchemaToCompileInOneShot()
	{
		return true;
	}

	@Override
	public boolean isNotConcernedByIncrementalValidation()
	{
		return true;
	}
}
