/*
 * Sets the auto-increment data model's behaviour: skipped by incremental validation, compiled in
 * one shot, tied to the reserved home, with one fixed data set label for every reference and no
 * extra extensions.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

public final class AutoIncrementSchemaExtensions extends SchemaExtensionsForAdvancedIntegration{
    @Override
    public boolean isNotConcernedByIncrementalValidation()
    {
        return true;
    }
    
    @Override
    public boolean isSchemaToCompileInOneShot()
    {
        return true;
    }

    /**
     * CfHead.isTechnical reads this on root data sets, so their descendants also count as
     * technical.
     */
    @Override
	public boolean isDependentOnReservedHome() 
	  {
	      return true;
	  }    
    
    @Override
    public UserMessage getDataSetLabel(AdaptationReference ref)
    {
        return CoreMessages.get_DataSet_Autoincrement_Label();
    }

	@Override
	public void defineExtensions(SchemaExtensionsContext context) {
	}
}
