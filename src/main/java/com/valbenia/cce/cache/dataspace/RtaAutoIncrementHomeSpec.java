/*
 * Declares the dedicated administration dataspace that stores auto-increment sequences, with a
 * fixed branch key, dataset name and schema name. The spec preloads and validates the dataspace
 * and blocks archive export and import. It allows only its own dataset to be created and guards
 * manual row creation in that dataset's sequences table. Static helpers let other classes find the
 * dedicated branch in a repository or test whether a home is that branch.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AutoIncrementSchemaBuilder;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

@EBXInternalAPI
public final class RtaAutoIncrementHomeSpec
    extends AdministrationHomeSpec
{
  static public final BranchKey BRANCH = HomeKey.forBranchName("ebx-autoIncrements");
  static public final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-autoIncrements");
  /**
   * The schema name is derived once, at class load, from a fresh auto-increment schema builder.
   */
  static public final SchemaName SCHEMA_NAME = AutoIncrementSchemaDefinition.getSchemaNameFor(new AutoIncrementSchemaBuilder());

  static DspDataspace getDedicatedBranch(Repository aRepository)
  {
    // Returns null when the repository has no home with this branch key, which callers such as
    // newInstanceOrNull check.
    return ((CfRepository) aRepository).lookupHome(BRANCH);
  }

  static boolean isDedicatedBranch(AdaptationHome home)
  {
    return BRANCH.equals(home.getKey());
  }

  public RtaAutoIncrementHomeSpec()
  {
    super();
  }

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Autoincrement_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  /**
   * Returns <code>true</code> to preload and validate the home.
   *
   * @return true
   */
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return true;
  }

  /**
   * Returns <code>true</code> to prevent from archiving the home.
   *
   * @return true
   */
  @Override
  public boolean isForbiddenToExportArchive()
  {
    return true;
  }

  /**
   * Returns <code>true</code> to prevent from loading an archive to the home at runtime.
   *
   * @return true
   */
  @Override
  public boolean isForbiddenToImportArchive()
  {
    return true;
  }

  /**
   * Denies creation of the dataset used by the repository
   */
  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName,
      AdaptationName anInstanceName)
  {
    // Creation is allowed only when both the schema and the dataset name match; any other dataset
    // is refused, including one with the right name but another schema.
    if (SCHEMA_NAME.equals(aSchemaName)
        && INSTANCE.equals(anInstanceName))
    {
      return false;
    }
    return true;
  }

  /**
   * Restricts manual creation of rows in the table used by the repository
   */
  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable)
  {
    // Tables of any other dataset are not restricted here.
    if (!INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName()))
    {
      return false;
    }
    if (aTable.getTablePath().equals(RtaRepositoryAdaptationPaths._sequencesPath))
    {
      // Rows of the sequences table are refused unless the increment table check is disabled in
      // the VM properties; other tables of the dataset stay open.
      return !VM.properties.isIncrementDisableTableCheck();
    }
    return false;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.REPOSITORY;
  }

}
