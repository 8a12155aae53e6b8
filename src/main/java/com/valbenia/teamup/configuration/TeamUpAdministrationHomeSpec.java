/*
 * Describes the teamUp-administration dataspace: its key, label and administration category, and
 * what may be created or changed in it. The static BRANCH and INSTANCE keys serve both the
 * overrides and the two static helpers. Other code uses those helpers to test whether a dataset is
 * this one or to fetch it from a repository.
 */
package com.valbenia.teamup.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.teamup.TeamUpMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;

public final class TeamUpAdministrationHomeSpec extends AdministrationHomeSpec {

  /**
   * Uses the same string as BRANCH below; isDedicatedInstance and getInstance both look for a
   * dataset with this name.
   */
  @EBXInternalAPI
  public static final AdaptationReference INSTANCE =
      AdaptationReference.forPersistentName("teamUp-administration");

  @EBXInternalAPI
  public static final BranchKey BRANCH = HomeKey.forBranchName("teamUp-administration");

  /**
   * Resolved in the root module; it is the only schema accepted for a dataset named INSTANCE, as
   * enforced by isForbiddenToCreateDataSet.
   */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule(
          "/WEB-INF/ebx/schemas/teamUpAdministrationDefinition_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }

  @EBXInternalAPI
  public static boolean isDedicatedInstance(DstDataset aHead) {
    // Both the dataspace and the dataset name must match, so a dataset named INSTANCE in any other
    // dataspace returns false.
    if (!BRANCH.equals(aHead.getDataspace().getKey())) {
      return false;
    }

    return INSTANCE.equals(aHead.getAdaptation().getAdaptationName());
  }

  @Override
  public UserMessage getHomeLabel() {
    return TeamUpMessages.get_Teamup_Datamodel_Administration_Branch_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(
      SchemaName aSchemaName, AdaptationName anInstanceName) {
    // Blocks only the pairing of the INSTANCE name with a different schema. For example, INSTANCE
    // with SCHEMA_NAME is allowed, and any other name with any schema is allowed.
    return !SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName);
  }

  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable) {
    return false;
  }

  @Override
  public boolean isForbiddenToOccultOccurrence(AdaptationTable aTable) {
    return false;
  }

  @Override
  public boolean isForbiddenToOverWriteOccurrence(AdaptationTable aTable) {
    return false;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.META;
  }

  public static Adaptation getInstance(Repository aRepository) {
    AdaptationHome home = aRepository.lookupHome(BRANCH);
    // Returns null both when the repository lacks the dataspace and when the dataspace lacks the
    // dataset, so callers cannot tell the two cases apart.
    return home != null ? home.findAdaptationOrNull(INSTANCE) : null;
  }
}
