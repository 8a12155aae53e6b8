package com.valbenia.dma.ui;

import com.daldador.base.schema.definition.TrimPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.typedObjects.DMABuiltInDataTypesTypedObject;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

/**
 * A context typed value chooser
 * 
 */
@EBXReflection
public final class UITypedValue extends UIBeanEditor
{
	@Override
	public void addForDisplay(UIResponseContext aResponse)
{
displayComponent(false, aResponse);
}

	@Override
	public void addForEdit(UIResponseContext aResponse)
{
displayComponent(true, aResponse);
}

	/**
	 * Display and edit follow the same steps. Only the edit flag passed to the typed object
	 * differs.
	 */
	private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
	{
		DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(aResponse
				.getPathInAdaptation(), isForEdit);
		SchemaTypeName typeName = getSchemaTypeName(aResponse);

		// reconfiguring the typed object : to distinguish null and empty string
		if (distinguishNullFromEmptyString(typeName, aResponse.getNode()))
{
			// Trimming is disabled as well, so an entered empty or blank string is kept as typed
			// and stays distinct from null.
			aTypedObject.setDistinguishNullFromEmptyString(Boolean.TRUE);
			aTypedObject.setTrimPolicy(TrimPolicy.DISABLE);
		}

		// typed value widget
		UIContextBridge.registerTypedObject(aTypedObject, aResponse);
		String currentValue = (String) aResponse.getValue(Path.SELF);
		aTypedObject.addUIComponentForType(currentValue, typeName, Path.SELF, aResponse);
	}

	// distinguish null and empty string for certain fields
	private boolean distinguishNullFromEmptyString(SchemaTypeName typeName, SchemaNode node)
	{
		// Only string-typed nodes make the null or empty-string distinction. Every other type
		// returns false at once.
		if (!typeName.equals(SchemaTypeName.XS_STRING))
{
			return false;
		}
		// This path is matched with equals against MetaModel_All constants, so its form must match
		// theirs exactly.
		Path currentPath = Path.SELF.add(node.getPathInAdaptation());
		// an empty string for an initial value means NO initial value at all
		if (currentPath.equals(MetaModel_All._Root_NodeRef._XsDefaultValue))
{
			return true;
		}
		// an empty string in an enumerator set means an enumerator is defined with no value
		if (currentPath.equals(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumeration_Value))
{
			return true;
		}
		// an empty string in value set exceptions means that value is in exception set
		if (currentPath
				.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_Value))
{
			return true;
		}
		// an empty string in range set exceptions means that value has no min bound
		if (currentPath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MinValue))
{
			return true;
		}
		// an empty string in range set exceptions means that value has no max bound
		if (currentPath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment_MaxValue))
{
			return true;
		}
		return false;
	}

	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		// Validation always builds the typed object in edit mode, with the null/empty-string
		// settings that displayComponent applies.
		DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(aRequest
				.getPathInAdaptation(), true);
		SchemaTypeName typeName = getSchemaTypeName(aRequest);
		if (distinguishNullFromEmptyString(typeName, aRequest.getNode()))
{
			aTypedObject.setDistinguishNullFromEmptyString(Boolean.TRUE);
			aTypedObject.setTrimPolicy(TrimPolicy.DISABLE);
		}
		// Validate typed object
		aTypedObject.validateUIComponentForType(typeName, Path.SELF, aRequest);
	}

	/**
	 * The type comes from the entity behind the validation context. Null and OSD_RESOURCE both map
	 * to XS_STRING, so callers never receive null.
	 */
	private SchemaTypeName getSchemaTypeName(UIContext aContext)
	{
		DmpEntity entity = DmpFactory.newEntityForRead(UIContextBridge
				.getValidationContext(aContext));
		SchemaTypeName schemaTypeName = entity.getSchemaTypeName();
		// if no schema type name, it is considered as a XS_STRING
		if (schemaTypeName == null)
{
			return SchemaTypeName.XS_STRING;
		}
		// An OSD_RESOURCE is considered as a XS_STRING here !
		if (SchemaTypeName.OSD_RESOURCE == schemaTypeName)
{
			return SchemaTypeName.XS_STRING;
		}
		return schemaTypeName;
	}

	/**
	 * Table cells reuse the form rendering, including the null/empty-string handling.
	 */
	@Override
	public void addForDisplayInTable(UIResponseContext aResponse)
{
addForDisplay(aResponse);
}

	@Override
	public void addForEditInTable(UIResponseContext aResponse)
{
addForEdit(aResponse);
}
}
