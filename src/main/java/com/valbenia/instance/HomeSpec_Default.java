/*
 * Supplies one shared spec with no key, label, description or functional category. It skips
 * preloading and never forbids closing a dataspace or creating a dataset.
 */
package com.valbenia.instance;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.ui.focus.FunctionalCategory;

final class HomeSpec_Default extends HomeSpec
{
  /**
   * The private constructor keeps this the only instance.
   */
  protected static final HomeSpec SINGLETON=new HomeSpec_Default();

  private HomeSpec_Default()
  {
  }

  public HomeKey getHomeKey()
  {
    return null;
  }

  public UserMessage getHomeLabel()
  {
    return null;
  }

  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  protected FunctionalCategory getFunctionalCategoryOrNull()
  {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }

  @Override
  public boolean isForbiddenToCloseDataspace()
  {
    return false;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    return false;
  }
}
