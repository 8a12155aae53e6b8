/*
 * Raw service spec backed by a schema type: the type's name becomes the service name, and the
 * label and description are read from the type each time they are requested.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.UserMessage;

public final class UsdDataModelServiceRawSpecOnType extends UsdDataModelServiceRawSpec
{
  private final Type type;

  UsdDataModelServiceRawSpecOnType(Type aType)
  {
    super(aType.getTypeName().getName());
    this.type = aType;
  }

  @Override
  protected UserMessage getLabel()
  {
    return type.getLabel();
  }

  @Override
  protected UserMessage getDescription()
  {
    return type.getDescription();
  }
}
