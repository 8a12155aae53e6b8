package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

/**
 * Enumeration constraint allowing the selection of external complex data types.
 * <p>
 * The list of external complex data types used to display acceptable values is defined as follows:
 * <ul>
 * <li>The list of external complex data types is extracted from the complex types included in the
 * current data model.</li>
 * </ul>
 * </p>
 */
@EBXReflection
public final class DataModelComplexTypesExternalEnumerationConstraint
    implements ConstraintEnumeration<String>
{

  /**
   * The parent value is cast to the typed object, so this constraint works only under a node whose
   * parent holds a DMANamedDataTypesTypedObject. The values offered are the names of complex types
   * included in the model.
   */
  @Override
  public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);

    final DmpModel dataModel = typedObject.getDataModel();

    return dataModel.getIncludedComplexTypesNames();
  }

  /**
   * No check is made per occurrence, so any value passes here.
   */
  @Override
  public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    // Nothing
  }

  @Override
  public final void setup(ConstraintContext aContext)
  {
    // Nothing
  }

  @Override
  public final String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    // No user documentation is given. The empty string differs from the null returned by the
    // simple type constraints.
    return "";
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext,
      final Locale aLocale) throws InvalidSchemaException
  {

    // Get the value of the current Named Data Type
    final String typeName = aValue;

    // Get the current Data Model
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);
    final DmpModel dataModel = typedObject.getDataModel();

    // Search for the DataModelExternalType attached to this id
    final DataModelExternalType externalType = dataModel.lookupExternalType(aValue);

    // If the value does not match any external type, the raw value is displayed, so a value that
    // no longer resolves is still shown.
    if (externalType == null)
    {
      return typeName;
    }

    // Return the found external type label
    return externalType.getLabelOrName(aLocale);
  }
}
