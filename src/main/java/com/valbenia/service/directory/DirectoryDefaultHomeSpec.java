package com.valbenia.service.directory;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

/**
 * The home specification of the dedicated directory adaptation.
 *
 * <p>
 * The directory adaptation is stored in a dedicated home, {@link #BRANCH}. Only the
 * directory adaptation {@link #INSTANCE} of schema {@link #SCHEMA_NAME} may be created in it.
 *
 * @see #BRANCH
 * @see #INSTANCE
 * @see #SCHEMA_NAME
 */
@EBXInternalAPI
public final class DirectoryDefaultHomeSpec
extends AdministrationHomeSpec
{

  /**
   * The reference to the home where the dedicated directory adaptation is stored.
   */
  @EBXInternalAPI
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-directory");

  /**
   * The reference to the directory adaptation.
   */
  @EBXInternalAPI
  public static final AdaptationReference INSTANCE =
      AdaptationReference.forPersistentName("ebx-directory");

  /**
   * The reference to the schema definition of the directory.
   */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule("/WEB-INF/ebx/schemas/directory_5.7.xsd", ModuleName.ROOT_NAME);

  /**
   * Returns the directory branch in the repository.
   *
   * @param aRepository
   *          A repository.
   * @return The associated home to the {@link #BRANCH branch} key, or <code>null</code>
   *         if none.
   */
  public static AdaptationHome getDedicatedBranch(Repository aRepository)
  {
    // Returns null when the repository has no home for BRANCH.
    return aRepository.lookupHome(BRANCH);
  }

  /**
   * Indicates whether the given home is the dedicated directory branch.
   *
   * @param aHome
   *          A home.
   * @return <code>true</code> if the home key is {@link #BRANCH};
   *         <code>false</code> otherwise.
   */
  public static boolean isDedicatedBranch(AdaptationHome aHome)
  {
    return (BRANCH.equals(aHome.getKey()));
  }

  /**
   * Indicates if the given adaptation is the dedicated directory.
   *
   * <p>
   * The adaptation matches when it belongs to the dedicated directory branch {@link #BRANCH}
   * and its name is {@link #INSTANCE}.
   *
   * @param aHead
   *          A <i>head</i> adaptation.
   *
   * @return <code>true</code> if the adaptation matches the dedicated directory;
   *         <code>false</code> otherwise.
   */
  public static boolean isDedicatedInstance(DstDataset aHead)
  {
    // Check home
    if (!BRANCH.equals(aHead.getDataspace().getKey()))
    {
      // The dataspace is checked first, so a dataset named INSTANCE in any other branch never
      // counts as the directory.
      return false;
    }
    // Check instance
    return INSTANCE.equals(aHead.getReference());
  }

  /**
   * Holds no state; everything it reports comes from the static constants.
   */
  public DirectoryDefaultHomeSpec()
  {
  }

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Directory_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    // This home has no description, so this returns null.
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    // The directory home is always preloaded and validated.
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    // Returns true unless both the schema and the name match. The only dataset that can be created
    // in this branch is INSTANCE of SCHEMA_NAME; any other pair is forbidden.
    return !SCHEMA_NAME.equals(aSchemaName) || !INSTANCE.equals(anInstanceName);
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    // Lists this home under the users administration category.
    return AdministrationCategory.USERS;
  }

}
