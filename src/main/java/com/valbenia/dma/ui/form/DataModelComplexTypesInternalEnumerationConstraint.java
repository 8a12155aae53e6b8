package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration constraint allowing the selection of internal complex data types.
 * <p>
 * The list of internal complex data types used to display acceptable values is defined as follows:
 * <ul>
 * <li>The list of internal complex data types is extracted from the current data model.</li>
 * <li>For each internal complex data type found, the type is rejected:
 * <ul>
 * <li>If the current entity is an element and has an ancestor which uses the same complex data
 * type.</li>
 * <li>If the current entity is a type and it is the complex data type.</li>
 * <li>If the complex data type has children of the current entity's type (cycle detection).</li>
 * </ul>
 * </li>
 * </ul>
 * </p>
 */
@EBXReflection
public final class DataModelComplexTypesInternalEnumerationConstraint
    implements ConstraintEnumeration<String>
{

  /**
   * Returns the UUIDs of internal complex types that may be chosen. Each type is tested against
   * the current entity, and only types that would not create a self-reference or a cycle are kept.
   */
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> types = new ArrayList<String>();

    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);
    final DmpModel dataModel = typedObject.getDataModel();

    // Get the current entity to check if we can display a complex type
    final DmpEntity currentEntity = typedObject.getParentEntity();

    // Get the list of internal complex types
    final List<DmpType> complexList = dataModel.getComplexTypes();

    // Test each complex type
    for (final DmpType namedComplexType : complexList)
    {
      // Reject the complex type if the current entity is an element having an ancestor of this
      // complex type, or
      // the current entity is a type equal to this complex type, or
      // this complex type has children of the current entity's type
      if (!(currentEntity.isElement()
          && currentEntity.toElement().hasAncestorWithComplexNamedType(namedComplexType))
          && !(currentEntity.isType()
              && currentEntity.toType().isSameType(namedComplexType))
          && !(namedComplexType.hasChilrenOfType(currentEntity.getType())))
      {
        // In this case accept the complex type to be selected.
        types.add(namedComplexType.getUUID());
      }
    }

    // The list holds UUIDs rather than names. displayOccurrence resolves them back through
    // lookupTypeFromId.
    return types;
  }

  @Override
  public void checkOccurrence(String aValueOccurrence, ValueContextForValidation aContext)
      throws InvalidSchemaException
  {
    // Nothing
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // Nothing
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    return "";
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

    // An id that no longer resolves to a type is shown as the raw id.
    if (type == null)
    {
      return aValue;
    }

    // Get the label from the type ref
    return type.getLabelOrName(aLocale);
  }
}
