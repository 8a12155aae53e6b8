/*
 * Builds a new simple type record in the data model from a creation spec, inside a procedure
 * context, and keeps the result so the caller can read it after execution. The base type is stored
 * in one of two ways, depending on the kind of type the spec holds: an internal type by its
 * identifier, an external type by its type name.
 */
package com.valbenia.dma.services.createSimpleType;

import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

public final class CreateSimpleTypeProcedure
  implements Procedure
{

  private final SimpleTypeCreationSpec creationSpec;
  private final DmpModel dataModel;

  /**
   * Stays null until execute reaches its end, so getCreatedType returns null before execution or
   * if creation threw.
   */
  private DmpType createdType;

  public CreateSimpleTypeProcedure(SimpleTypeCreationSpec aCreationSpec, DmpModel aDataModel)
  {
    this.creationSpec = aCreationSpec;
    this.dataModel = aDataModel;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception
  {
    aContext.setAllPrivileges(true);
    aContext.setHistoryActivation(true);

    final DmpType newSimpleType = DmpFactory.newTypeForCreate(this.dataModel, aContext);

    newSimpleType.setTypeName(this.creationSpec.getTypeName());
    final DataModelType baseType = this.creationSpec.getBaseType();

    // The casts assume that an internal base type is a DmpType and any other is a
    // DataModelExternalType. The first is referenced by UUID, the second by name.
    if (baseType.isInternal())
    {
      newSimpleType.setBaseTypeID(((DmpType)baseType).getUUID());
    }
    else
    {
      newSimpleType.setExternalBaseType(((DataModelExternalType)baseType).getTypeName());
    }

    newSimpleType.setDocumentation(this.creationSpec.getDocumentation());
    newSimpleType.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);

    newSimpleType.createRecord(aContext);

    this.createdType = newSimpleType;

  }

  public DmpType getCreatedType()
  {
    return this.createdType;
  }
}
