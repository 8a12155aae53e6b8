/*
 * Describes the administration home that holds the interactions dataset: it names the branch
 * ebx-interactions, gives a localized label and no description, files it under the process
 * administration category and turns off preloading with validation. Dataset creation there is
 * gated by isForbiddenToCreateDataSet.
 */
package com.valbenia.interactions;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

@EBXInternalAPI
public final class InteractionHomeSpec extends AdministrationHomeSpec {

  public static final AdaptationReference INSTANCE =
    AdaptationReference.forPersistentName("ebx-interactions");
  public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-interactions");
  public static final SchemaName SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/interaction_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey
  getHomeKey() {
    return BRANCH;
  }

  @Override
  public UserMessage
  getHomeLabel() {
    return CoreMessages.get_DataSet_Interactions_Label();
  }

  @Override
  public UserMessage
  getHomeDescription() {
    return null;
  }

  @Override
  public boolean
  isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  /**
   * Returns false, meaning allowed, only when the schema is interaction_1.0.xsd and the instance
   * is ebx-interactions; any other pair, including the right schema under another name, is
   * forbidden.
   */
  @Override
  public boolean
  isForbiddenToCreateDataSet(
    SchemaName aSchemaName,
    AdaptationName anInstanceName) {
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName)) {
      return false;
    }
    return true;
  }

  @Override
  public AdministrationCategory
  getAdministrationCategoryOrNull() {
    return AdministrationCategory.PROCESS;
  }
}
