/*
 * Describes the reserved dataspace that holds data lineage, listed under the integration category
 * of the Administration panel. It gives the dataspace its branch key and label, with no
 * description and no preloading or validation on open. Only one dataset may be created there: the
 * one built from the lineage schema under the lineage instance name.
 */
package com.valbenia.instance;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.module.AdministrationCategory;

@EBXInternalAPI
public final class DataLineageHomeSpec extends AdministrationHomeSpec
{
  /**
   * Built with forBranchName, so it equals any other branch key made from the same name.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dataLineage");

  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-dataLineage");

  public static final SchemaName SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/dataLineage_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_DataLineage_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    // Both tests must pass; the lineage schema under any other instance name still returns true,
    // which refuses creation.
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName))
    {
      return false;
    }
    return true;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.INTEGRATION;
  }
}
