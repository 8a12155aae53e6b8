package com.valbenia.service.preferences;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

/**
 * <p>
 * Reserved branch for storing the preferences of the perspective framework.
 * </p>
 * <p>
 * The underlying data model is described by the {@link PpvPreferencesExtensions} class.
 * </p>
 */
public final class PpvPreferencesHomeSpec extends AdministrationHomeSpec
{
  /**
   * <p>
   * Reserved branch name for the perspective preferences.
   * </p>
   */
  public final static BranchKey BRANCH = HomeKey.forBranchName("ebx-perspectivesPreferences");
  /**
   * <p>
   * Reference to the single and dedicated adaptation instance.
   * </p>
   */
  public final static AdaptationReference INSTANCE = AdaptationReference
      .forPersistentName("ebx-perspectivesPreferences");
  /**
   * <p>
   * Reference to the root schema for perspective preferences.
   * </p>
   */
  public final static SchemaName SCHEMA_NAME = SchemaName.forPathInModule(
      "/WEB-INF/ebx/schemas/perspectivesPreferences_5.8.xsd",
      ModuleName.ROOT_NAME);
  /**
   * <p>
   * Returns the branch defined for this module.
   * </p>
   * 
   * @return Returns the {@link #BRANCH}.
   */
  @Override
  public HomeKey getHomeKey()
  {
    // This home is always the reserved perspectives preferences branch.
    return BRANCH;
  }
  /**
   * <p>
   * Checks if the passed head is in the reserved branch and holds the reserved dataset (adaptation).
   * </p>
   * 
   * @return true if the dataset is of the type {@link #INSTANCE} , false if it is on an other branch or not dedicated.
   */
  public static boolean isDedicatedInstance(final DstDataset aHead)
  {
    // The dataspace must be the reserved branch. A dataset with the reserved name on any other
    // branch is not dedicated.
    if (BRANCH.equals(aHead.getDataspace().getKey()) == false)
    {
      return false;
    }
    // Only the reserved dataset name qualifies within the reserved branch.
    if (INSTANCE.equals(aHead.getAdaptation().getAdaptationName()) == true)
    {
      return true;
    }
    return false;
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * Returns the {@link PpvMessages#get_PerspectivesPreferences_Branch_Label()} message.
   * </p>
   */
  @Override
  public UserMessage getHomeLabel()
  {
    return PpvMessages.get_PerspectivesPreferences_Branch_Label();
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * Returns the {@link PpvMessages#get_PerspectivesPreferences_Branch_Description()} message.
   * </p>
   */
  @Override
  public UserMessage getHomeDescription()
  {
    return PpvMessages.get_PerspectivesPreferences_Branch_Description();
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * {@code true}.
   * </p>
   */
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    // The home is preloaded and validated.
    return true;
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * {@code false}: creating root occurrences is always allowed.
   * </p>
   */
  @Override
  public boolean isForbiddenToCreateRootOccurrence(final AdaptationTable aTable)
  {
    // Root occurrences may be created in any table of this home.
    return false;
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * {@code true} on the tables of the reserved instance.
   * Forbids hiding their occurrences.
   * </p>
   */
  @Override
  public boolean isForbiddenToOccultOccurrence(final AdaptationTable aTable)
  {
    // Hiding occurrences is forbidden only in tables whose container has the reserved dataset
    // name. The branch is not checked here.
    if (INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName()) == true)
    {
      return true;
    }
    return false;
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * {@code true} on the tables of the reserved instance.
   * </p>
   */
  @Override
  public boolean isForbiddenToOverWriteOccurrence(final AdaptationTable aTable)
  {
    // Overwriting occurrences follows the same rule as hiding: forbidden only for the reserved
    // dataset's tables.
    if (INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName()) == true)
    {
      return true;
    }
    return false;
  }
  /**
   * {@inheritDoc}.
   * 
   * <p>
   * {@link com.valbenia.module.AdministrationCategory#UI UI}.
   * </p>
   */
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.UI;
  }
  /**
   * {@inheritDoc}
   * 
   * <p>
   * {@code false} only for the reserved instance of the perspective preferences schema,
   * {@code true} otherwise.
   * </p>
   */
  @Override
  public boolean isForbiddenToCreateDataSet(
      final SchemaName aSchemaName,
      final AdaptationName anInstanceName)
  {
    // Only one dataset may be created: the reserved name with this schema. The same name with
    // another schema is refused, as is any other name.
    if (SCHEMA_NAME.equals(aSchemaName)
        && INSTANCE.equals(anInstanceName))
    {
      return false;
    }
    return true;
  }
}
