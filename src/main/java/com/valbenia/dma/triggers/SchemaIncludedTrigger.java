/*
 * Initializes and normalizes the records of a data model table holding included schemas, across
 * three record events. A new record gets empty SchemaBean properties whose module defaults to the
 * module name of its data model. Before creation the record's UUID is taken from the platform's
 * create unit of work. Before each modification the properties are cleared of the fields that do
 * not fit the model's publication mode.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

@EBXReflection
public final class SchemaIncludedTrigger extends TableTrigger
{
	
	@Override
	public void setup(TriggerSetupContext aContext)
	{
	}

	@Override
	public void handleNewContext(NewTransientOccurrenceContext aContext)
	{
		ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
		DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForUpdate(contextForUpdate);
		SchemaBean properties = new SchemaBean();
		schema.setSchemaProperties(properties);
		
		// we initially set the module name to the module name of the model 
		// the schema is attached to
		String moduleName = schema.getDataModel().getModuleName();
		// An empty module name on the data model leaves the module unset in the new properties.
		if (StringUtils.isEmpty(moduleName))
		{
			return;
		}
		
		properties.setModule(moduleName);
	}
	
	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) 
		throws OperationException
	{
		UowCfCreateOccurrence uow = 
			(UowCfCreateOccurrence) TrgHelper.getUnitOfWork(aContext);
		// The UUID assigned by the create unit of work is stored on the record in its formatted
		// string form.
		UUID uuid = uow.getUuid();
		
		ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();
		DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForUpdate(vc);
		schema.setUUID(uuid.format());
	}
	
	@Override
	public void handleBeforeModify(BeforeModifyOccurrenceContext aContext) 
		throws OperationException
	{
		ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();
		DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForUpdate(vc);
		SchemaBean schemaProperties = schema.getSchemaProperties();
		DataModelPublicationMode dataModelCategory = schema.getDataModelCategory();
		// Embedded models drop the module and the path in module, and models in a module drop the
		// publication name. Other modes keep the properties as read. Each branch writes the
		// properties back to the record.
		if ( dataModelCategory.isEmbedded())
		{
			schemaProperties.setModule(null);
			schemaProperties.setPathInModule(null);
			schema.setSchemaProperties(schemaProperties);
		}
		else if (dataModelCategory.isInModule())
		{
			schemaProperties.setPublicationName(null);
			schema.setSchemaProperties(schemaProperties);
		}
		else
		{
			schema.setSchemaProperties(schemaProperties);
		}
	}
	
	

}
