package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

/**
 * Enumeration constrain allowing the selection of external / included simple data types.
 * 
 * @see DataModelSimpleTypesEnumerationConstraint#getSimpleTypes(ValueContext)
 */
@EBXReflection
public final class DataModelSimpleTypesIncludedEnumerationConstraint
    extends DataModelSimpleTypesEnumerationConstraint
{

  /**
   * Offers the simple types included in the data model.
   */
  @Override
  protected List<DataModelType> getSimpleTypes(ValueContext aContext)
  {
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);

    final DmpModel dataModel = typedObject.getDataModel();

    return dataModel.getIncludedSimpleTypes();
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext,
      final Locale aLocale) throws InvalidSchemaException
  {

    // Get the current dataModel
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);
    final DmpModel dataModel = typedObject.getDataModel();

    // Default to the raw value.
    final String typeName = aValue;

    // Search for the DataModelExternalType attached to this id
    final DataModelExternalType externalType = dataModel.lookupExternalType(aValue);

    // An id that does not match an external type is shown as the raw value.
    if (externalType == null)
    {
      return typeName;
    }

    // Return the found external type label
    return externalType.getLabel(aLocale);
  }
}
