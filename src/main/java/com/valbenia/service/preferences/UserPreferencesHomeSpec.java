package com.valbenia.service.preferences;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

/**
 * A collection of static final definitions used in implementation of global user preferences.
 * <p>
 * They are mostly internal and used for protecting their corresponding data space.
 * </p>
 */
@EBXInternalAPI
public final class UserPreferencesHomeSpec extends AdministrationHomeSpec
{

  /**
   * The special branch dedicated to store user preferences.
   * <p>
   * For a given master repository, there should exist maximum one single dataspace in reference to
   * this branch.
   * </p>
   */
  public static final BranchKey                      BRANCH                 =
                                                                        HomeKey
                                                                            .forBranchName("ebx-preferences");

  /**
   * The dedicated unique dataset in reference user preferences branch.
   * <p>
   * For a given dataspace in reference the branch {@link #BRANCH}, there should exist maximum one
   * single dataset in reference to this dataset name.
   * </p>
   * <p>
   * The corresponding dataset should be provisioned using the schema named {@link #SCHEMA_NAME}.
   * </p>
   */
  public static final AdaptationReference            INSTANCE               =
                                                                              AdaptationReference
                                                                                  .forPersistentName("ebx-preferences");

  /**
   * The dedicated schema name for the XML schema associated to user preferences version 1.0.
   */
  @Deprecated
  public static final SchemaName                     SCHEMA_NAME_1_0        =
                                                                     SchemaName.forPathInModule("/WEB-INF/ebx/schemas/userPreferences_1.0.xsd",
                                                                         ModuleName.ROOT_NAME);

  /**
   * The dedicated schema name for the XML schema associated to user preferences version 5.0
   */
  @Deprecated
  public static final SchemaName                     SCHEMA_NAME_5_0        =
                                                                     SchemaName.forPathInModule("/WEB-INF/ebx/schemas/userPreferences_5.0.xsd",
                                                                         ModuleName.ROOT_NAME);

  /**
   * The dedicated schema name for the XML schema associated to user preferences.
   */
  public static final SchemaName                     SCHEMA_NAME            =
                                                                 SchemaName.forPathInModule("/WEB-INF/ebx/schemas/userPreferences_5.9.0.xsd",
                                                                     ModuleName.ROOT_NAME);

  /**
   * Preferences always live in the dedicated preferences branch.
   */
  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  /**
   * Returns whether the provided data set is used for user preferences management.
   * 
   * @param aHead
   *          the working data set to apply checks.
   * @return <code>true</code> if the provided data set is for user preferences management,
   *         <code>false</code> if not.
   */
  public static final boolean isDedicatedInstance(DstDataset aHead)
  {
    // Both the dataspace key and the dataset reference must match; the same dataset name in
    // another dataspace is not the dedicated instance.
    if (!BRANCH.equals(aHead.getDataspace().getKey()))
    {
      return false;
    }
    return INSTANCE.equals(aHead.getReference());
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Preferences_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  /**
   * The preferences dataset is preloaded and validated.
   */
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return true;
  }

  /**
   * The only dataset allowed here is INSTANCE built on the current SCHEMA_NAME. The deprecated 1.0
   * and 5.0 schema names are refused, like any other schema or name.
   */
  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName,
      AdaptationName anInstanceName)
  {
    if (SCHEMA_NAME.equals(aSchemaName)
        && INSTANCE.equals(anInstanceName))
      return false;
    return true;
  }

  /**
   * Applies to every table of a dataset named INSTANCE. Only the dataset name is checked, not the
   * dataspace.
   */
  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable)
  {
    if (INSTANCE.equals(aTable.getContainerAdaptation()
        .getAdaptationName()))
      return true;
    return false;
  }

  /**
   * Same test as for root occurrences: occulting is refused in every table of the dataset named
   * INSTANCE.
   */
  @Override
  public boolean isForbiddenToOccultOccurrence(AdaptationTable aTable)
  {
    if (INSTANCE.equals(aTable.getContainerAdaptation()
        .getAdaptationName()))
      return true;
    return false;
  }

  /**
   * Same test again: overwriting is refused in every table of the dataset named INSTANCE.
   */
  @Override
  public boolean isForbiddenToOverWriteOccurrence(AdaptationTable aTable)
  {
    if (INSTANCE.equals(aTable.getContainerAdaptation()
        .getAdaptationName()))
      return true;
    return false;
  }

  /**
   * Lists this home under user administration.
   */
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.USERS;
  }
}
