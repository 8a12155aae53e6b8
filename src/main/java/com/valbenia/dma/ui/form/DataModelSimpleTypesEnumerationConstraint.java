package com.valbenia.dma.ui.form;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration constraint allowing the selection of simple data types.
 * <p>
 * The list of simple data types used to display acceptable values depends on whether the platform
 * runs in the cloud and whether the attached data model element is a table or is contained in a
 * table.
 * </p>
 * 
 * @see #getSimpleTypes(ValueContext) This class is extended by
 *      {@link DataModelSimpleTypesInternalEnumerationConstraint} and
 *      {@link DataModelSimpleTypesIncludedEnumerationConstraint}.
 */
@EBXReflection
abstract class DataModelSimpleTypesEnumerationConstraint implements ConstraintEnumeration<String>
{

  @Override
  public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    return getSimpleTypesOnCurrentContext(aContext);
  }

  /**
   * Starts from the subclass list and removes types that are not allowed in the current context.
   */
  private final List<String> getSimpleTypesOnCurrentContext(ValueContext aContext)
  {
    final DMANamedDataTypesTypedObject typedObject =
        (DMANamedDataTypesTypedObject) aContext.getValue(Path.PARENT);

    final List<DataModelType> typeList = getSimpleTypes(aContext);

    // Get the entity attached to this node
    final DmpEntity parentEntity = typedObject.getParentEntity();
    // When no entity is attached, both flags stay false, so UDA catalog types are kept.
    boolean isTable = false;
    boolean isUnderTable = false;

    // If an entity is attached
    if (parentEntity != null)
    {
      isTable = parentEntity.isTable();
      // A type entity is never treated as being under a table. Only elements are asked for their
      // position.
      if (parentEntity.isType())
      {
        isUnderTable = false;
      }
      else
      {
        isUnderTable = parentEntity.toElement().isUnderTable();
      }
    }

    // Extract the list of ids available in the current context
    final List<String> availableSimpleTypes = new ArrayList<String>();
    for (final DataModelType simpleType : typeList)
    {
      final SchemaTypeName xsTypeName = simpleType.getSchemaTypeName();
      // If the simple type is a uda catalog type and the element is a table or under a table
      if ((SchemaTypeName.OSD_UDA_CATALOG.equals(xsTypeName) && (isTable || isUnderTable))
          ||
          // If the simple type is a uda type and we are running in the cloud
          (SchemaTypeName.OSD_UDA.equals(xsTypeName) && VM.isCloud()))
      {
        // In this case do not accept the value to be selected.
      }
      else
      {
        // In this case accept the value to be selected.
        availableSimpleTypes.add(simpleType.getId());
      }
    }

    return availableSimpleTypes;
  }

  /**
   * Returns the list of simple types that can be displayed.
   * 
   * @param aContext
   *          the current value context.
   * @return the list of simple types that can be displayed.
   */
  protected abstract List<DataModelType> getSimpleTypes(ValueContext aContext);

  @Override
  public final void checkOccurrence(String aValueOccurrence, ValueContextForValidation aContext)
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
    // Always return null (documentation not available).
    return null;
  }

}
