/*
 * Declares the administration home that holds the history dataset, fixing its branch key, its
 * persistent dataset reference and the schema file it is built from. The home is preloaded and
 * validated, refuses archive imports and is listed under the repository category, and it refuses
 * dataset creation for any schema and name other than the declared pair.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

@EBXInternalAPI
public final class HvmHomeSpec extends AdministrationHomeSpec
{
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-history");
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-history");
  public static final SchemaName SCHEMA_NAME =
                                             SchemaName.forPathInModule("/WEB-INF/ebx/schemas/history_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_History_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    // The home has a label but no description.
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName,
                                            AdaptationName anInstanceName)
  {
    // Creation is allowed only when both equals checks pass; a matching schema with any other
    // dataset name, or the reverse, is forbidden.
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName))
      return false;
    return true;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.REPOSITORY;
  }

}
