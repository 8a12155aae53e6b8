/*
 * Immutable holder of the name, base type and documentation for a simple type about to be created.
 * Only the name is checked, so the constructor accepts any base type and documentation value.
 */
package com.valbenia.dma.services.createSimpleType;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelType;

@EBXInternalAPI
public final class SimpleTypeCreationSpec
{

  private final String typeName;
  private final DataModelType baseType;

  private final LabelDescription documentation;

  public SimpleTypeCreationSpec(String aTypeName, DataModelType aBaseType, LabelDescription documentation)
  {
    // A name that StringUtils reports as empty is rejected here, before any field is assigned.
    if (StringUtils.isEmpty(aTypeName))
    {
      throw new IllegalArgumentException("A type name must be specified.");
    }

    this.typeName = aTypeName;
    this.baseType = aBaseType;

    this.documentation = documentation;
  }

  public String getTypeName()
  {
    return this.typeName;
  }

  public DataModelType getBaseType()
  {
    return this.baseType;
  }

  public LabelDescription getDocumentation()
  {
    return this.documentation;
  }
}
