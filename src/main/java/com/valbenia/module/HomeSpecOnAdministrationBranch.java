/*
 * Adapts an AdministrationBranch to the AdministrationHomeSpec type, passing every query straight
 * to the wrapped branch without caching or altering results.
 */
package com.valbenia.module;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeKey;

final class HomeSpecOnAdministrationBranch extends AdministrationHomeSpec
{
  private final AdministrationBranch spec;

  /**
   * The branch is stored as given, with no null check, so a null branch surfaces as a
   * NullPointerException on the first delegated call.
   */
  protected HomeSpecOnAdministrationBranch(AdministrationBranch spec)
  {
    this.spec=spec;
  }

  @Override
  public HomeKey getHomeKey()
  {
    return spec.getHomeKey();
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return spec.getHomeLabel();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return spec.getHomeDescription();
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return spec.isLoadingStrategyToPreloadAndValidate();
  }

  @Override
  public boolean isForbiddenToCreateDataSet(
      SchemaName aSchemaName,
      AdaptationName aInstanceName)
  {
    return spec.isForbiddenToCreateDataSet(aSchemaName, aInstanceName);
  }


  @Override
  public final AdministrationCategory getAdministrationCategoryOrNull()
  {
    // Yields whatever the branch reports. The AdministrationBranch default is OTHER, so null
    // appears here only if a subclass override returns it.
    return spec.getAdministrationCategory();
  }

}
