package com.valbenia.permissions;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

/**
 * The class describes the "Administration" home of EBX's repository whose branch name is "ebx-globalPermissions". It is: <blockquote>
 *
 * <li>A dedicated branch of the EBX repository. <li>Only one data set can be created in that branch to store the global permissions. <li>The
 * instance name of the data set is "ebx-globalPermissions". It can be used to reference the data set directly in the repository.
 * <p>
 * Use SPRGlobalPermissionsHomeSpec to reference the global permissions home. If the dataset has already been created, use
 * {@link AdaptationHome#findAdaptationOrNull(AdaptationReference)} to retrieve it.
 * </p>
 * </blockquote>
 *
 */
@EBXInternalAPI
public final class SPRGlobalPermissionsHomeSpec extends AdministrationHomeSpec {
  /**
   * The branch key and the data set's persistent name are the same string, and the branch holds
   * only that one data set.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-globalPermissions");
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-globalPermissions");
  /**
   * Derived from the V581 schema builder. isForbiddenToCreateDataSet compares against it, so a
   * data set built on any other schema is refused here.
   */
  public static final SchemaName SCHEMA_NAME = SPRGlobalPermissionsSchemaDefinition_V581.getSchemaNameFor(new SPRGlobalPermissionsSchemaBuilder_V581());

  /**
   * Returns true if the home is the home dedicated to store the global permissions, otherwise false.
   *
   * @param aHome the home of the repository.
   *
   * @return true if the home is the home dedicated to store the global permissions, otherwise false.
   */
  public static final boolean isDedicatedBranch(AdaptationHome aHome) {
    // Only the home key is compared; aHome must not be null.
    return BRANCH.equals(aHome.getKey());
  }

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_GlobalPermissions_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    // No description is provided for this home.
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    // The home is preloaded and validated.
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
    // Both the schema and the instance name must match. Example: the right schema under another
    // name is still forbidden.
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName)) {
      return false;
    }
    return true; // any other data set is forbidden
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.UI;
  }

}
