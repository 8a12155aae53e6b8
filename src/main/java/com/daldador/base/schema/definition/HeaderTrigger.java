/*
 * Reacts to changes on a dataset header. When the owner changed on a dataset whose schema is a DMA
 * schema, the same owner is set on that data model's extension datasets. Built-in extension keys
 * are handled first, then custom ones, each through updateExtensionsOwner, and all writes go
 * through the trigger's procedure context.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.trigger.AfterModifyInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

/**
 * Capture Owner changes made in the view of the data model tool to apply them
 * to all components of the DataModel.
 * 
 */
public final class HeaderTrigger extends InstanceTrigger
{
	@Override
	public void setup(TriggerSetupContext aContext)
	{
	}

	@Override
	public void handleAfterModify(AfterModifyInstanceContext aContext) throws OperationException
	{
		ValueChanges changes = aContext.getChanges();

		// A modification that leaves the owner untouched, or one on a dataset with another schema,
		// ends the trigger with no change.
		ValueChange change = changes.getChange(HeaderSchemaDefinition._ownerPath);
		if (change == null)
		{
			return;
		}
		Adaptation dataset = aContext.getDataset();
		if (!RepositoryConstants.isDMASchema((SchemaName) dataset.getSchemaLocation()))
		{
			return;
		}

		// The owner is stored as a string and parsed back into a Profile before it is applied.
		String newOwner = (String) change.getValueAfter();
		handleOwnerUpdateInDataModel(dataset, Profile.parse(newOwner), aContext.getProcedureContext());
	}

	private void handleOwnerUpdateInDataModel(Adaptation aDMADataset, Profile newOwner, ProcedureContext aContext) throws OperationException
	{
		Iterable<DataModelExtensionKey> builtInExtensionsKeys = DataModelExtensionsManager.SINGLETON.getBuiltInExtensionsKeys();

		updateExtensionsOwner(builtInExtensionsKeys, newOwner, aDMADataset, aContext);
		Iterable<DataModelExtensionKey> customExtensionsKeys = DataModelExtensionsManager.SINGLETON.getCustomExtensionsKeys();
		updateExtensionsOwner(customExtensionsKeys, newOwner, aDMADataset, aContext);
	}

	private void updateExtensionsOwner(Iterable<DataModelExtensionKey> extensions, Profile newOwner, Adaptation aDMADataset, ProcedureContext aContext) throws OperationException
	{
		// A null key list means no extensions of that kind. A key whose dataset name cannot be
		// derived, or whose dataset is absent from the home, is skipped rather than failing the
		// whole update.
		if (extensions == null)
		{
			return;
		}
		for (DataModelExtensionKey dataModelExtensionKey : extensions)
		{
			AdaptationName extensionName = DmeExtensionHelper.getExtensionDatasetName(aDMADataset, dataModelExtensionKey);
			if (extensionName == null)
			{
				continue;
			}
			Adaptation extensionDataset = aContext.getAdaptationHome().findAdaptationOrNull(extensionName);
			if (extensionDataset == null)
			{
				continue;
			}

			aContext.setInstanceOwner(extensionDataset, newOwner);
		}
	}
}
