/*
 * Raw service spec whose label and description are set directly rather than read from a type.
 * parseActivatedForPaths also uses it as a temporary holder while parsing paths.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.text.UserMessage;

public final class UsdDataModelServiceRawSpecOnXML extends UsdDataModelServiceRawSpec
{
  protected UserMessage description;
  protected UserMessage label;

  UsdDataModelServiceRawSpecOnXML(String aServiceName)
  {
    super(aServiceName);
  }

  @Override
  protected UserMessage getDescription()
  {
    return this.description;
  }

  @Override
  protected UserMessage getLabel()
  {
    return this.label;
  }

  protected void setLabel(UserMessage aLabel)
  {
    this.label = aLabel;
  }

  protected void setDescription(UserMessage aDescription)
  {
    this.description = aDescription;
  }
}
