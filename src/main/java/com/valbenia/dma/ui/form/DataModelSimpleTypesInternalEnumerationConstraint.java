/*
 * Feeds the shared simple-type enumeration: getSimpleTypes hands the data model's simple types,
 * looked up with the typed object's session, to the base class, which filters them and keeps the
 * ids of the rest. displayOccurrence maps a stored id back to a label through the same data model.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Locale;

/**
 * Enumeration constrain allowing the selection of internal simple data types.
 * 
 * @see DataModelSimpleTypesEnumerationConstraint#getSimpleTypes(ValueContext)
 */
@EBXReflection
public final class DataModelSimpleTypesInternalEnumerationConstraint
    extends DataModelSimpleTypesEnumerationConstraint
{

  @Override
  protected List<DataModelType> getSimpleTypes(ValueContext aContext)
  {
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);

    final DmpModel dataModel = typedObject.getDataModel();
    // The session is passed to the data model's getSimpleTypes; the included-types variant calls
    // its own lookup without one.
    final Session session = typedObject.getSession();

    return dataModel.getSimpleTypes(session);
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext,
      final Locale aLocale) throws InvalidSchemaException
  {

    // Get the current dataModel
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);
    final DmpModel dataModel = typedObject.getDataModel();

    // Lookup the dataType.
    final DmpType type = dataModel.lookupTypeFromId(aValue);

    // An id the model cannot resolve is shown as given instead of a label.
    if (type == null)
    {
      return aValue;
    }

    // Get the label from the type ref
    return type.getLabelOrName(aLocale);
  }
}
